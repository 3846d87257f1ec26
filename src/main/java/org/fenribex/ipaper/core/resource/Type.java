package org.fenribex.ipaper.core.resource;

/**
 * Defines Types of resources available under the iPaper and iServer system.
 */
public class Type {

  /**
   * Equal to Schema.TYPE_BUTTON; returned by Button.getType.
   */
  public static final String BUTTON = "button";
}

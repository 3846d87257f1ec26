// Stand-in for the missing platform library: the commands the command servlet understands.
package org.fenribex.iserver.util;

/**
 * Command names, sent in the request parameter {@link Parameter#COMMAND}.
 */
public class Command {

  /** Hands the request to the logic of an active component. */
  public static final String ACTIVE_COMPONENT_ACTION = "ACA";
}

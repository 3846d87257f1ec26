// Stand-in for the missing object-database library: the missing-instance exception.
package org.sigtec.om.exception;

/**
 * Thrown when a looked-up instance does not exist.
 */
public class InstanceNotFoundException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with a message.
   */
  public InstanceNotFoundException(String message) {
    super(message);
  }
}

// Stand-in for the missing XML views library: a view that cannot be built.
package org.fenribex.xima.jdom.util;

/**
 * Thrown when a view cannot be built.
 */
public class OmsJdomException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the exception with its message.
   */
  public OmsJdomException(String message) {
    super(message);
  }
}

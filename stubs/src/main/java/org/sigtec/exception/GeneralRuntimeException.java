// Stand-in for the missing pen-and-ink utility library: an unchecked exception naming where it arose.
package org.sigtec.exception;

public class GeneralRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public GeneralRuntimeException(String className, String method, String message) {
    super(className + "." + method + ": " + message);
  }
}

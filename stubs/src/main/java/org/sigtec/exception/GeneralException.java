// Stand-in for the missing pen-and-ink utility library: base of the checked exceptions.
package org.sigtec.exception;

public class GeneralException extends Exception {

  private static final long serialVersionUID = 1L;

  public GeneralException() {
  }

  public GeneralException(String message) {
    super(message);
  }
}

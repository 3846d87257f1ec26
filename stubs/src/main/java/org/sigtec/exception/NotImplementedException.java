// Stand-in for the missing pen-and-ink utility library: an operation that is not implemented.
package org.sigtec.exception;

public class NotImplementedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public NotImplementedException() {
    super("Not implemented");
  }
}

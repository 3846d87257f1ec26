// Stand-in for the missing web-service server: the fault it answers a call it cannot carry out
// with.
package org.fenribex.ipaper.webservice.server;

/**
 * A call naming an unknown document, page, layer, individual or entity. JAX-WS sends it as the
 * fault {@code WebServiceException} carrying its {@code message}.
 */
public class WebServiceException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the fault with the message the client sees.
   */
  public WebServiceException(String message) {
    super(message);
  }
}

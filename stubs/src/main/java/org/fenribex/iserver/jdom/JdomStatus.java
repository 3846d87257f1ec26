// Stand-in for the missing platform library: a status reply as an XML element.
package org.fenribex.iserver.jdom;

import org.jdom.Element;

/**
 * A status reply: {@code <status code="201">message</status>}.
 */
public class JdomStatus extends Element {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the status element.
   */
  public JdomStatus(int code, String message) {
    super("status");
    setAttribute("code", Integer.toString(code));
    setText(message);
  }
}

// Stand-in for the missing XML views library: a warning as an XML view.
package org.fenribex.xima.jdom;

import org.jdom.Element;
import org.fenribex.xima.jdom.util.OmsJdomException;
import org.fenribex.xima.util.Message;

/**
 * {@code <warning label="Warning">message</warning>}.
 */
public class OmsJdomWarning extends Element {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the warning; the message may be null.
   */
  public OmsJdomWarning(String message) {
    super("warning");
    setAttribute(OmsJdomInstance.LABEL, Message.WARNING);
    if (message != null) {
      setText(message);
    }
  }

  /**
   * Creates the warning with the exception's message.
   */
  public OmsJdomWarning(OmsJdomException e) {
    this(e.getMessage());
  }
}

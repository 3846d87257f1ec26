// Stand-in for the missing platform library: the logic of active components that do their work
// on the client alone.
package org.fenribex.iserver.activecomponent.logic;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.jdom.JdomStatus;

/**
 * A logic that does nothing and acknowledges every request.
 */
public class EmptyLogic extends ActiveComponentLogic {

  private static final int OK = 200;

  private static final String RECEIVED = "Request received.";

  @Override
  public void init() {
  }

  @Override
  public Element handleActionRequest(HttpServletRequest request) {
    return new JdomStatus(OK, RECEIVED);
  }
}

// Stand-in for the missing platform library: the server side of an active component.
package org.fenribex.iserver.activecomponent;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.fenribex.iserver.core.resource.ActiveComponent;

/**
 * The server side of an active component: bound once to its component, initialised on every hit
 * and asked to answer the requests of its stub.
 */
public abstract class ActiveComponentLogic {

  private ActiveComponent activeComponent;

  /**
   * Binds the logic to its active component.
   */
  public void init(ActiveComponent activeComponent) {
    this.activeComponent = activeComponent;
  }

  /**
   * Returns the active component the logic is bound to.
   */
  public ActiveComponent getActiveComponent() {
    return activeComponent;
  }

  /**
   * Prepares the logic each time its component is hit.
   */
  public abstract void init();

  /**
   * Answers a request of the stub.
   */
  public abstract Element handleActionRequest(HttpServletRequest request);
}

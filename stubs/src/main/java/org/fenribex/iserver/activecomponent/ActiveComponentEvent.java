// Stand-in for the missing platform library: an event handed to an active component's stub.
package org.fenribex.iserver.activecomponent;

import java.io.Serializable;

/**
 * An event for an active component stub; its source may be null.
 */
public class ActiveComponentEvent implements Serializable {

  private static final long serialVersionUID = 1L;

  private final transient Object source;

  /**
   * Creates an event from the source (null allowed).
   */
  public ActiveComponentEvent(Object source) {
    this.source = source;
  }

  /**
   * Returns the source, or null.
   */
  public Object getSource() {
    return source;
  }
}

// Stand-in for the missing platform library: a link from source entities to target entities.
package org.fenribex.iserver.core;

import org.xdatabase.om.OMCollection;

/**
 * A link from its sources to its targets.
 */
public class Link extends Entity {

  /**
   * Returns a new collection of the links having the entity among their sources.
   */
  public static OMCollection getLinkBySource(Entity source) {
    return IServer.associationHasSource().rr(source).domain();
  }

  /**
   * Returns a new collection of the link's sources.
   */
  public OMCollection getSource() {
    return IServer.associationHasSource().dr(this).range();
  }

  /**
   * Returns a new collection of the link's targets.
   */
  public OMCollection getTarget() {
    return IServer.associationHasTarget().dr(this).range();
  }

  /**
   * Adds a source.
   */
  public void addSource(Entity source) {
    IServer.associationHasSource().add(this, source);
  }

  /**
   * Adds a target.
   */
  public void addTarget(Entity target) {
    IServer.associationHasTarget().add(this, target);
  }
}

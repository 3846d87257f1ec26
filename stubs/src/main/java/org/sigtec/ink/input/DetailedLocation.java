// Stand-in for the missing pen-and-ink utility library: a timestamped location with the pen's force.
package org.sigtec.ink.input;

import java.awt.geom.Point2D;

public class DetailedLocation extends TimestampedLocation {

  private final int force;

  public DetailedLocation(String id, int page, Point2D position, long timestamp, String device, int force) {
    super(id, page, position, timestamp, device);
    this.force = force;
  }

  public int getForce() {
    return force;
  }

  @Override
  public String toString() {
    return super.toString() + " force=" + force;
  }
}

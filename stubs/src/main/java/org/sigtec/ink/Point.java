// Stand-in for the missing pen-and-ink utility library: one sampled point of ink.
package org.sigtec.ink;

import java.awt.geom.Point2D;

public class Point extends Point2D.Double {

  private static final long serialVersionUID = 1L;

  private final double force;

  private final long time;

  public Point(double x, double y, double force, long time) {
    super(x, y);
    this.force = force;
    this.time = time;
  }

  public double getForce() {
    return force;
  }

  public long getTime() {
    return time;
  }
}

// Stand-in for the missing pen-and-ink utility library: one stroke of ink, in time order.
package org.sigtec.ink;

import java.util.List;

public class Trace {

  private final List<Point> points;

  public Trace(List<Point> points) {
    this.points = points;
  }

  public List<Point> getPoints() {
    return points;
  }
}

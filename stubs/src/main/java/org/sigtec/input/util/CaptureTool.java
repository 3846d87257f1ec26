// Stand-in for the missing pen-and-ink utility library: turns captured locations into ink points.
package org.sigtec.input.util;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import org.sigtec.ink.Point;
import org.sigtec.ink.input.DetailedLocation;
import org.sigtec.ink.input.TimestampedLocation;

public class CaptureTool {

  /** One point per location: its unrounded position, its time, and its force if it has one (else 0). */
  public static List<Point> toPoints(List<TimestampedLocation> locations) {
    List<Point> points = new ArrayList<Point>();
    for (TimestampedLocation location : locations) {
      Point2D.Double p = location.getPositionDouble();
      int force = (location instanceof DetailedLocation) ? ((DetailedLocation) location).getForce() : 0;
      points.add(new Point(p.x, p.y, force, location.getTimestamp()));
    }
    return points;
  }
}

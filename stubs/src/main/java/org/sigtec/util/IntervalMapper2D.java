// Stand-in for the missing pen-and-ink utility library: an IntervalMapper per axis.
package org.sigtec.util;

import java.awt.geom.Point2D;

public class IntervalMapper2D {

  private final IntervalMapper x, y;

  public IntervalMapper2D(double inStartX, double inEndX, double outStartX, double outEndX, double stepX,
      boolean invertedX, double inStartY, double inEndY, double outStartY, double outEndY, double stepY,
      boolean invertedY) {
    x = new IntervalMapper(inStartX, inEndX, outStartX, outEndX, stepX, invertedX);
    y = new IntervalMapper(inStartY, inEndY, outStartY, outEndY, stepY, invertedY);
  }

  public Point2D.Double transform(Point2D.Double point) {
    return new Point2D.Double(x.transform(point.x), y.transform(point.y));
  }
}

// Stand-in for the missing pen-and-ink utility library: maps picture positions to a target size.
package org.sigtec.graphix;

import java.awt.Dimension;
import java.awt.Point;

public class Position2D {

  /**
   * Maps p from a dimX x dimY picture to the target size: (p.x * target.width / dimX, p.y * target.height / dimY).
   * Without a picture size (dimX or dimY <= 0) p is returned as it is (a copy).
   */
  public static Point normalise(Dimension target, Point p, int dimX, int dimY) {
    if (dimX <= 0 || dimY <= 0) {
      return new Point(p);
    }
    return new Point((int) ((long) p.x * target.width / dimX), (int) ((long) p.y * target.height / dimY));
  }
}

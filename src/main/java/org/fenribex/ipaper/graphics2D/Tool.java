package org.fenribex.ipaper.graphics2D;

import java.awt.Point;
import java.util.List;
import java.util.Vector;

import org.fenribex.ipaper.core.IPaper;

/**
 * Shape tools
 */
public class Tool
{

  /**
   * Helper method to create a list of points
   * 
   * @param coordinates
   *          A list of points (java.awt.Point)
   * @return The vector with converted coordinates.
   */
  public static final List<org.sigtec.om.graphics2D.Point> createPoints(List<Point> coordinates)
  {
    List<org.sigtec.om.graphics2D.Point> result = new Vector<org.sigtec.om.graphics2D.Point>();
    // A null list yields an empty result rather than an exception, and the input order is kept.
    if (coordinates != null)
    {
      for (Point point : coordinates)
      {
        result.add(IPaper.createPoint(point.x, point.y));
      }
    }
    return result;
  }

}

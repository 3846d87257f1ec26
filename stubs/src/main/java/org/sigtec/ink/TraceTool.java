// Stand-in for the missing pen-and-ink utility library: splits points into traces and measures them.
package org.sigtec.ink;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class TraceTool {

  /** Starts a new trace wherever two consecutive points are more than maxTraceTime ms apart. */
  public static List<Trace> detectTraces(List<Point> points, int maxTraceTime) {
    List<Trace> traces = new ArrayList<Trace>();
    List<Point> current = null;
    Point last = null;
    for (Point point : points) {
      if (last == null || point.getTime() - last.getTime() > maxTraceTime) {
        current = new ArrayList<Point>();
        traces.add(new Trace(current));
      }
      current.add(point);
      last = point;
    }
    return traces;
  }

  /** The smallest rectangle holding every point; an empty rectangle at 0,0 when there is none. */
  public static Rectangle2D getBounds2D(List<? extends Trace> traces) {
    Rectangle2D bounds = null;
    for (Trace trace : traces) {
      for (Point point : trace.getPoints()) {
        if (bounds == null) {
          bounds = new Rectangle2D.Double(point.x, point.y, 0, 0);
        } else {
          bounds.add(point);
        }
      }
    }
    return (bounds != null) ? bounds : new Rectangle2D.Double();
  }
}

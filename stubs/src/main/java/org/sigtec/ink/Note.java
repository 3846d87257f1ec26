// Stand-in for the missing pen-and-ink utility library: a handwritten note made of traces.
package org.sigtec.ink;

import java.awt.geom.Rectangle2D;
import java.util.List;

public class Note {

  private final List<Trace> traces;

  public Note(List<Trace> traces) {
    this.traces = traces;
  }

  public List<Trace> getTraces() {
    return traces;
  }

  public void scale(double factor) {
    scale(factor, factor);
  }

  /** Multiplies every coordinate. */
  public void scale(double sx, double sy) {
    for (Trace trace : traces) {
      for (Point point : trace.getPoints()) {
        point.setLocation(point.x * sx, point.y * sy);
      }
    }
  }

  /** Translates the note so that its bounds start at x, y. */
  public void moveTo(double x, double y) {
    Rectangle2D bounds = getBounds2D();
    double dx = x - bounds.getX();
    double dy = y - bounds.getY();
    for (Trace trace : traces) {
      for (Point point : trace.getPoints()) {
        point.setLocation(point.x + dx, point.y + dy);
      }
    }
  }

  /** The points are kept as sampled: no smoothing is applied. */
  public void interpolate() {
  }

  /** Nothing is pre-rendered: NoteTool draws the traces when it exports. */
  public void render() {
  }

  public Rectangle2D getBounds2D() {
    return TraceTool.getBounds2D(traces);
  }
}

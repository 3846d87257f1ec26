// Stand-in for the missing pen-and-ink utility library: an ellipse given by its upper-left corner and radii.
package org.sigtec.graphix;

import java.awt.geom.Ellipse2D;

public class EllipseInt extends Ellipse2D.Double {

  private static final long serialVersionUID = 1L;

  public EllipseInt(int x, int y, int radiusX, int radiusY) {
    super(x, y, 2 * radiusX, 2 * radiusY);
  }
}

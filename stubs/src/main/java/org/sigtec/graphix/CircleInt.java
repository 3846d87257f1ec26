// Stand-in for the missing pen-and-ink utility library: a circle given by its upper-left corner and radius.
package org.sigtec.graphix;

import java.awt.geom.Ellipse2D;

public class CircleInt extends Ellipse2D.Double {

  private static final long serialVersionUID = 1L;

  public CircleInt(int x, int y, int radius) {
    super(x, y, 2 * radius, 2 * radius);
  }
}

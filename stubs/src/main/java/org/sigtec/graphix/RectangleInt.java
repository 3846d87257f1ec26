// Stand-in for the missing pen-and-ink utility library: a rectangle given by its upper-left corner and size.
package org.sigtec.graphix;

import java.awt.Rectangle;

public class RectangleInt extends Rectangle {

  private static final long serialVersionUID = 1L;

  public RectangleInt(int x, int y, int width, int height) {
    super(x, y, width, height);
  }
}

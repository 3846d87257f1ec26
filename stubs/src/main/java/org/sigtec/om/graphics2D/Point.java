// Stand-in for the missing object-database library: the stored point type "point".
package org.sigtec.om.graphics2D;

import org.xdatabase.om.OMInstance;

/**
 * A stored point with integer coordinates (attributes "x" and "y").
 */
public class Point extends OMInstance {

  /**
   * Creates a point; the workspace binds it.
   */
  public Point() {
  }

  /**
   * Returns the x coordinate.
   */
  public Integer getX() {
    return (Integer) getAttributeValue("x", false);
  }

  /**
   * Sets the x coordinate.
   */
  public void setX(Integer x) {
    setAttributeValue("x", x, false);
  }

  /**
   * Returns the y coordinate.
   */
  public Integer getY() {
    return (Integer) getAttributeValue("y", false);
  }

  /**
   * Sets the y coordinate.
   */
  public void setY(Integer y) {
    setAttributeValue("y", y, false);
  }

  /**
   * Returns "(x, y)".
   */
  @Override
  public String getLabelExtension() {
    return "(" + getX() + ", " + getY() + ")";
  }
}

// Stand-in for the missing object-database library: the stored dimension type "dimension".
package org.sigtec.om.graphics2D;

import org.xdatabase.om.OMInstance;

/**
 * A stored dimension with integer width and height (attributes "width" and "height").
 */
public class Dimension extends OMInstance {

  /**
   * Creates a dimension; the workspace binds it.
   */
  public Dimension() {
  }

  /**
   * Returns the width.
   */
  public Integer getWidth() {
    return (Integer) getAttributeValue("width", false);
  }

  /**
   * Sets the width of this dimension.
   */
  public void setWidth(Integer width) {
    setAttributeValue("width", width, false);
  }

  /**
   * Returns the height.
   */
  public Integer getHeight() {
    return (Integer) getAttributeValue("height", false);
  }

  /**
   * Sets the height of this dimension.
   */
  public void setHeight(Integer height) {
    setAttributeValue("height", height, false);
  }

  /**
   * Returns the dimension as a new AWT dimension.
   */
  public java.awt.Dimension toJava() {
    return new java.awt.Dimension(getWidth(), getHeight());
  }

  /**
   * Returns "width x height".
   */
  @Override
  public String getLabelExtension() {
    return getWidth() + " x " + getHeight();
  }
}

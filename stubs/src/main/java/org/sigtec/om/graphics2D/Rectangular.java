// Stand-in for the missing object-database library: the interface of stored objects with a size.
package org.sigtec.om.graphics2D;

/**
 * A stored object with a width, a height and a size.
 */
public interface Rectangular {

  /**
   * Returns the width.
   */
  Integer getWidth();

  /**
   * Sets the width.
   */
  void setWidth(Integer width);

  /**
   * Returns the height.
   */
  Integer getHeight();

  /**
   * Sets the height.
   */
  void setHeight(Integer height);

  /**
   * Returns the size.
   */
  Dimension getSize();

  /**
   * Sets the size.
   */
  void setSize(Dimension size);
}

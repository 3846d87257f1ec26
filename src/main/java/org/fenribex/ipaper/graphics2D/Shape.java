package org.fenribex.ipaper.graphics2D;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import org.sigtec.om.graphics2D.Point;
import org.sigtec.om.util.Polymorphism;
import org.fenribex.iserver.core.Selector;

/**
 * FENRIBEX pattern based model of the shape element.
 * 
 */
public class Shape extends Selector
{

  /**
   * Method contains (abstract)
   * 
   * @param point
   *          a point
   * @return true if the shape contains this point, false otherwise
   */
  public boolean contains(Point point)
  {
    // Subclasses override all three contains variants; reaching one of these prints a notice and
    // throws.
    System.out.println("ERROR: method contains() not available on 'Shape'");
    throw new RuntimeException();
  }
  
  /**
   * Method contains (abstract)
   * @param point a point
   * @return true if the shape contains this point, false otherwise
   */
  public boolean contains(java.awt.Point point)
  {
    System.out.println("ERROR: method contains() not available on 'Shape'");
    throw new RuntimeException();
  }
  
  /**
   * Method contains (abstract)
   * @param x a x coordinate
   * @param y a y coordinate
   * @return true if the shape contains these coordinates, false otherwise
   */
  public boolean contains(int x, int y)
  {
    System.out.println("ERROR: method contains() not available on 'Shape'");
    throw new RuntimeException();
  }

  /**
   * Convert a shape to an area.
   * 
   * @see java.awt.geom.Area
   * @return the shape as an area.
   */
  public Area toArea()
  {
    // Every concrete shape must override this; intersects and ComplexShape rely on it.
    throw new RuntimeException();
  }

  /**
   * Check if two shapes intersect.
   * 
   * @param shape
   * @return true if the shape intersects, false otherwise.
   */
  public boolean intersects(Shape shape)
  {
    // Only this side is resolved to its leaf class; the argument is used as passed, so it must
    // already be a concrete shape.
    Area result = ((Shape) Polymorphism.getLeafInstance(this)).toArea();
    result.intersect(shape.toArea());
    // Shapes that only touch along an edge share no area, so they do not count as intersecting.
    return !result.isEmpty();
  }

  /**
   * @see org.fenribex.iserver.core.Plugin#isPlugin()
   */
  public boolean isPlugin()
  {
    return true;
  }

  /**
   * Returns the plugin type of the shape.
   */
  public String getType()
  {
    return "org.fenribex.iserver.plugin.ipaper";
  }

  /**
   * Draws the graphical element to a canvas.
   * 
   * @param g
   *          The graphics object
   * @param scaleFactor The scale factor
   * @param fill true means that the shape is drawn filled
   */
  public void draw(Graphics2D g, double scaleFactor, boolean fill)
  {
    // Drawing needs a subclass override.
    throw new RuntimeException();
  }

}

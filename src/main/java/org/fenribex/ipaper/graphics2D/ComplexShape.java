package org.fenribex.ipaper.graphics2D;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.om.graphics2D.Point;
import org.sigtec.om.util.Polymorphism;
import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.fenribex.ipaper.core.IPaper;

/**
 * A model of a complex shape.
 */
public class ComplexShape extends Shape
{

  /** The Constant ICON_NAME. */
  private static final String ICON_NAME = "selector/ipaperComplex";

  /** The Constant TOOLTIP. */
  private static final String TOOLTIP = "A complex shape.";

  /**
   * Instantiates a new complex shape.
   */
  public ComplexShape()
  {
    super();
  }

  /**
   * Sets the value of Shapes.
   * 
   * @param shapes
   *          The new value for Shapes.
   */
  public synchronized void setShapes(OMCollection shapes)
  {
    // Membership lives in the shared hasShapes association rather than in an attribute, so setting
    // the shapes means relinking this instance.
    OMAssociation hasShapes = IPaper.associationHasShapes();
    hasShapes.remove(this, null);
    // Each member is linked in iteration order; an empty collection links nothing.
    OMIterator iterator = shapes.instances();
    while (iterator.hasNext())
    {
      hasShapes.add(this, iterator.nextInstance());
    }
  }

  /**
   * Adds the shape.
   * 
   * @param shape
   *          the shape
   * @return true, if successful
   */
  public synchronized boolean addShape(Shape shape)
  {
    return IPaper.associationHasShapes().add(this, shape);
  }

  /**
   * Removes the shape.
   * 
   * @param shape
   *          the shape
   * @return true, if successful
   */
  public synchronized boolean removeShape(Shape shape)
  {
    return IPaper.associationHasShapes().remove(this, shape);
  }

  /**
   * Returns the value of Shapes.
   * 
   * @return The value of Shapes.
   */
  public synchronized OMCollection getShapes()
  {
    // Members are read back from the association, so addShape and removeShape are seen here
    // directly.
    return IPaper.associationHasShapes().dr(this).range();
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#contains(org.sigtec.om.graphics2D.Point)
   */
  @Override
  public boolean contains(Point point)
  {
    // Truncates to int and delegates, so all three contains variants share one area test.
    return contains(point.getX().intValue(), point.getY().intValue());
  }

  @Override
  public boolean contains(java.awt.Point point)
  {
    return contains(point.x, point.y);
  }

  @Override
  public boolean contains(int x, int y)
  {
    return toArea().contains(x, y);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#toArea()
   */
  @Override
  public Area toArea()
  {
    // The result starts empty, so a complex shape without members has an empty area and contains
    // no point.
    Area result = new Area();
    OMIterator iterator = getShapes().instances();
    while (iterator.hasNext())
    {
      // Members are resolved to their leaf instance so the subclass toArea runs instead of
      // Shape's, which throws.
      Shape shape = (Shape) Polymorphism.getLeafInstance(iterator.nextInstance());
      // This builds a union, so a point inside any one member counts as inside the whole.
      result.add(shape.toArea());
    }
    return result;
  }

  /**
   * Draws the shape without scaling.
   */
  public void draw(Graphics2D g, boolean fill)
  {
    draw(g, 1.0, fill);
  }

  @Override
  public void draw(Graphics2D g, double scaleFactor, boolean fill)
  {
    OMIterator iterator = getShapes().instances();
    while (iterator.hasNext())
    {
      // Every member is drawn with the same scale and fill, in order, so later members paint over
      // earlier ones.
      Shape shape = (Shape) Polymorphism.getLeafInstance(iterator.nextInstance());
      shape.draw(g, scaleFactor, fill);
    }
  }

  /**
   * @see org.xdatabase.om.OMInstance#getLabelExtension()
   */
  @Override
  public synchronized String getLabelExtension()
  {
    String extension = !super.getLabelExtension().equals("") ? super.getLabelExtension() : "complexShape";
    // A null collection is reported as zero members.
    int size = getShapes() != null ? getShapes().size() : 0;
    extension = extension + " " + "[" + size + "]";
    return extension;
  }

  /**
   * @see org.fenribex.iserver.core.Presentation#getType()
   */
  @Override
  public String getType()
  {
    return "ipaper/complexShape";
  }

  /**
   * @see org.fenribex.iserver.core.Visible#getIcon(int)
   */
  public ImageIcon getIcon(int size)
  {
    return IconTool.getIcon(ICON_NAME, size);
  }

  /**
   * @see org.fenribex.iserver.core.Visible#getTooltip()
   */
  public String getTooltip()
  {
    return TOOLTIP;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    InstanceInfo info = new InstanceInfo(this);

    info.add(super.toString());
    info.add(", ");

    // Each member is listed on its own line.
    OMIterator iterator = getShapes().instances();
    while (iterator.hasNext())
    {
      info.add(iterator.nextInstance());
      info.add("\n");
    }
    return info.toString();
  }

}

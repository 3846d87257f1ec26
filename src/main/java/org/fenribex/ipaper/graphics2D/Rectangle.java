package org.fenribex.ipaper.graphics2D;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.graphics2D.Point;
import org.sigtec.om.graphics2D.Rectangular;
import org.sigtec.util.InstanceInfo;

/**
 * Model class of the rectangle graphical element.
 */
public class Rectangle extends Shape implements Rectangular
{

  /** The Constant ICON_NAME. */
  private static final String ICON_NAME = "selector/ipaperRectangle";

  /** The Constant TOOLTIP. */
  private static final String TOOLTIP = "An rectangular shape.";

  /**
   * Creates a new Rectangle Instance
   */
  public Rectangle()
  {
    super();
  }

  /**
   * Set upperLeft to the given value.
   * 
   * @param upperLeft
   *          The new value for upperLeft.
   */
  public synchronized void setUpperLeft(Point upperLeft)
  {
    setAttributeValue("upperLeft", upperLeft, false);
  }

  /**
   * Returns the value of UpperLeft.
   * 
   * @return The value of UpperLeft.
   */
  public synchronized Point getUpperLeft()
  {
    return (Point) getAttributeValue("upperLeft", false);
  }

  /**
   * Sets the value of width.
   * 
   * @param width
   *          The value of width
   */
  public synchronized void setWidth(Integer width)
  {
    // Width and height have no attributes of their own; both go through the stored Dimension, so
    // setSize must supply one first.
    getSize().setWidth(width);
  }

  /**
   * Returns the value of width.
   * 
   * @return The value of width.
   */
  public synchronized Integer getWidth()
  {
    return getSize().getWidth();
  }

  /**
   * Sets the value of height.
   * 
   * @param height
   *          The value of height
   */
  public synchronized void setHeight(Integer height)
  {
    getSize().setHeight(height);
  }

  /**
   * Returns the value of height.
   * 
   * @return The value of height.
   */
  public synchronized Integer getHeight()
  {
    return getSize().getHeight();
  }

  /**
   * @see org.sigtec.om.graphics2D.Rectangular#setSize(org.sigtec.om.graphics2D.Dimension)
   */
  public synchronized void setSize(Dimension size)
  {
    // This is the single stored value behind width and height.
    setAttributeValue("size", size, false);
  }

  /**
   * Returns the rectangle's size.
   * 
   * @return The rectangle's size
   */
  public synchronized Dimension getSize()
  {
    return (Dimension) getAttributeValue("size", false);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#contains(org.sigtec.om.graphics2D.Point)
   */
  @Override
  public boolean contains(Point point)
  {
    // The point is truncated to whole units before testing.
    return toArea().contains(point.getX().intValue(), point.getY().intValue());
  }

  @Override
  public boolean contains(java.awt.Point point)
  {
    return toArea().contains(point);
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
    // The upper-left corner is the origin, and width and height extend right and down; e.g.
    // (10,20) with 30x40 covers x 10 to 40 and y 20 to 60.
    java.awt.Rectangle rectangle = new java.awt.Rectangle(getUpperLeft().getX().intValue(), getUpperLeft().getY()
        .intValue(), getWidth().intValue(), getHeight().intValue());
    return new Area(rectangle);
  }

  public void draw(Graphics2D g, boolean fill)
  {
    draw(g, 1.0, fill);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#draw(java.awt.Graphics2D, double, boolean)
   */
  @Override
  public void draw(Graphics2D g, double scaleFactor, boolean fill)
  {
    // Origin and size are multiplied by the same factor, so the rectangle scales about (0,0), not
    // about its own corner: (10,20) 30x40 at scale 2 becomes (20,40) 60x80.
    Rectangle2D rectangle = new Rectangle2D.Double((getUpperLeft().getX().intValue() * scaleFactor),
        (getUpperLeft().getY().intValue() * scaleFactor),
        (getWidth().intValue() * scaleFactor),
        (getHeight().intValue() * scaleFactor));
    if (fill)
    {
      g.fill(rectangle);
    }
    else
    {
      g.draw(rectangle);
    }
  }

  /**
   * @see org.xdatabase.om.OMInstance#getLabelExtension()
   */
  @Override
  public synchronized String getLabelExtension()
  {
    String extension = !super.getLabelExtension().equals("") ? super.getLabelExtension() : "rectangle";
    // Uses "rectangle" as the base when the inherited extension is ""; the corner and size labels
    // follow in brackets.
    extension = extension + " " + "[" + getUpperLeft().getLabelExtension() + "," + " " + getSize().getLabelExtension()
        + "]";
    return extension;
  }

  /**
   * @see org.fenribex.iserver.core.Presentation#getType()
   */
  @Override
  public String getType()
  {
    return "ipaper/rectangle";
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
    info.addAttribute("upperLeft", getUpperLeft());
    info.addAttribute("size", getSize());

    return info.toString();
  }

}

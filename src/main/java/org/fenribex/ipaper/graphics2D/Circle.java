package org.fenribex.ipaper.graphics2D;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.om.graphics2D.Point;
import org.sigtec.util.InstanceInfo;

/**
 * A model of a circle shape.
 */
public class Circle extends Shape
{

  /** The Constant ICON_NAME. */
  private static final String ICON_NAME = "selector/ipaperCircle";

  /** The Constant TOOLTIP. */
  private static final String TOOLTIP = "A circular shape.";

  /**
   * Creates a new Circle Instance
   */
  public Circle()
  {
    super();
  }

  /**
   * Set centre to the given value.
   * 
   * @param centre
   *          The new value for centre.
   */
  public synchronized void setCentre(Point centre)
  {
    setAttributeValue("centre", centre, false);
  }

  /**
   * Returns the value of Centre.
   * 
   * @return The value of Centre.
   */
  public synchronized Point getCentre()
  {
    return (Point) getAttributeValue("centre", false);
  }

  /**
   * Set radius to the given value.
   * 
   * @param radius
   *          The new value for radius.
   */
  public synchronized void setRadius(Integer radius)
  {
    setAttributeValue("radius", radius, false);
  }

  /**
   * Returns the value of Radius.
   * 
   * @return The value of Radius.
   */
  public synchronized Integer getRadius()
  {
    return (Integer) getAttributeValue("radius", false);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#contains(org.sigtec.om.graphics2D.Point)
   */
  @Override
  public boolean contains(Point point)
  {
    // The point is truncated to whole units, and the area is rebuilt on every call.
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
    // The circle's bounding box starts one radius back from the centre on both axes and is 2r wide
    // and high; e.g. centre (10,20) with radius 5 gives a 10x10 box at (5,15).
    double r = getRadius().doubleValue();
    Ellipse2D circle = new Ellipse2D.Double(getCentre().getX().doubleValue() - r, getCentre().getY().doubleValue() - r,
        2.0 * r, 2.0 * r);
    return new Area(circle);
  }

  public void draw(Graphics2D g, boolean fill)
  {
    // A factor of 1.0 draws in model coordinates.
    draw(g, 1.0, fill);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#draw(java.awt.Graphics2D, double, boolean)
   */
  @Override
  public void draw(Graphics2D g, double scaleFactor, boolean fill)
  {
    // Unboxing throws NullPointerException when no radius has been set.
    int radius = getRadius();
    // The centre is truncated to int before the scale is applied; e.g. centre (10,20), radius 5
    // and scale 2 give a 20x20 box at (10,30).
    Ellipse2D ellipse = new Ellipse2D.Double(((getCentre().getX().intValue() - radius) * scaleFactor), ((getCentre()
        .getY()
        .intValue() - radius) * scaleFactor), (2 * radius * scaleFactor), (2 * radius * scaleFactor));
    if (fill)
    {
      g.fill(ellipse);
    }
    else
    {
      g.draw(ellipse);
    }
  }

  /**
   * @see org.xdatabase.om.OMInstance#getLabelExtension()
   */
  @Override
  public synchronized String getLabelExtension()
  {
    // Uses "circle" as the base when the inherited extension is ""; centre and radius are then
    // appended in brackets.
    String extension = !super.getLabelExtension().equals("") ? super.getLabelExtension() : "circle";
    extension = extension + " " + "[" + getCentre().getLabelExtension() + "," + " " + getRadius() + "]";
    return extension;
  }

  /**
   * @see org.fenribex.iserver.core.Presentation#getType()
   */
  @Override
  public String getType()
  {
    return "ipaper/circle";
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
    info.addAttribute("centre", getCentre());
    info.addAttribute("radius", getRadius());

    return info.toString();
  }

}

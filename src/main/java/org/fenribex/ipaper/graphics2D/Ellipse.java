package org.fenribex.ipaper.graphics2D;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.om.graphics2D.Point;
import org.sigtec.util.InstanceInfo;

/**
 * A model of an ellipse shape.
 */
public class Ellipse extends Shape
{

  /** The Constant ICON_NAME. */
  private static final String ICON_NAME = "selector/ipaperEllipse";

  /** The Constant TOOLTIP. */
  private static final String TOOLTIP = "An ellipse shape.";

  /**
   * Creates a new Ellipse Instance
   */
  public Ellipse()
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
   * Set width to the given value.
   * 
   * @param width
   *          The new value for width.
   */
  public synchronized void setWidth(Integer width)
  {
    setAttributeValue("width", width, false);
  }

  /**
   * Returns the value of Width.
   * 
   * @return The value of Width.
   */
  public synchronized Integer getWidth()
  {
    return (Integer) getAttributeValue("width", false);
  }

  /**
   * Set height to the given value.
   * 
   * @param height
   *          The new value for height.
   */
  public synchronized void setHeight(Integer height)
  {
    setAttributeValue("height", height, false);
  }

  /**
   * Returns the value of Height.
   * 
   * @return The value of Height.
   */
  public synchronized Integer getHeight()
  {
    return (Integer) getAttributeValue("height", false);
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
    // Width and height are full diameters, so the box starts half of each back from the centre;
    // e.g. centre (50,40) with width 20 and height 10 gives a 20x10 box at (40,35).
    Ellipse2D ellipse = new Ellipse2D.Double(getCentre().getX().doubleValue() - getWidth().doubleValue() / 2, getCentre()
        .getY().doubleValue()
        - getHeight().doubleValue() / 2, getWidth().doubleValue(), getHeight().doubleValue());
    return new Area(ellipse);

  }

  /**
   * Draws unscaled by passing a factor of 1.0.
   */
  public void draw(Graphics2D g, boolean fill)
  {
    draw(g, 1.0, fill);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#draw(Graphics2D, double, boolean)
   */
  @Override
  public void draw(Graphics2D g, double scaleFactor, boolean fill)
  {
    // Unboxing throws NullPointerException when width or height is unset.
    double width = getWidth().doubleValue();
    double height = getHeight().doubleValue();

    // Only the centre is truncated to int; the half sizes stay fractional, e.g. centre x 10, width
    // 5 and scale 2 give x = (10 - 2.5) * 2 = 15.
    Ellipse2D ellipse = new Ellipse2D.Double((getCentre().getX().intValue() - width / 2) * scaleFactor, ((getCentre()
        .getY()
        .intValue() - height / 2) * scaleFactor), (width * scaleFactor), (height * scaleFactor));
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
    // Uses "ellipse" as the base when the inherited extension is ""; centre, width and height
    // follow in brackets.
    String extension = !super.getLabelExtension().equals("") ? super.getLabelExtension() : "ellipse";
    extension = extension + " " + "[" + getCentre().getLabelExtension() + "," + " " + getWidth() + "," + " "
        + getHeight() + "]";
    return extension;
  }

  /**
   * @see org.fenribex.iserver.core.Presentation#getType()
   */
  @Override
  public String getType()
  {
    return "ipaper/ellipse";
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
    info.addAttribute("width", getWidth());
    info.addAttribute("height", getHeight());

    return info.toString();
  }

}

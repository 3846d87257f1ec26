/*
 * Models a polygon as an ordered collection of points held in the "points" attribute, edges
 * running from each point to the next and closing back to the first. Hit tests, intersection and
 * drawing all rebuild a java.awt.Polygon from that collection on every call, so they always
 * reflect its current contents. Labels and string output report the point count or list each point
 * with a running number.
 */
package org.fenribex.ipaper.graphics2D;

import java.awt.Graphics2D;
import java.awt.geom.Area;

import javax.swing.ImageIcon;

import org.sigtec.graphix.IconTool;
import org.sigtec.om.graphics2D.Point;
import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;

/**
 * A model of a polygon shape.
 */
public class Polygon extends Shape
{

  /** The Constant POINT. */
  private static final String POINT = ", POINT_";

  /** The Constant ICON_NAME. */
  private static final String ICON_NAME = "selector/ipaperPolygon";

  /** The Constant TOOLTIP. */
  private static final String TOOLTIP = "An polygon shape.";

  /**
   * Instantiates a new polygon.
   */
  public Polygon()
  {
    super();
  }

  /**
   * Set points to the collection of points.
   * 
   * @param points
   *          The collection of points.
   */
  public synchronized void setPoints(OMCollection points)
  {
    // Replaces the whole collection; its iteration order becomes the vertex order used by toArea
    // and draw.
    setAttributeValue("points", points, false);
  }

  /**
   * Gets the value of points.
   * 
   * @return The value of points.
   */
  public synchronized OMCollection getPoints()
  {
    return (OMCollection) getAttributeValue("points", false);
  }

  /**
   * Adds a point to the collection of points.
   */
  public synchronized void addPoint(Point point)
  {
    // Appends to the collection returned by getPoints, so a collection must already have been set
    // with setPoints before this is called.
    getPoints().add(point);
  }

  /**
   * @see org.fenribex.ipaper.graphics2D.Shape#contains(org.sigtec.om.graphics2D.Point)
   */
  @Override
  public boolean contains(Point point)
  {
    // Coordinates are truncated by intValue before the hit test, so the fractional part of the
    // point is dropped.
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
    // Rebuilt from scratch on every call rather than cached, so any contains call after addPoint
    // or setPoints sees the new outline.
    java.awt.Polygon polygon = new java.awt.Polygon();
    OMIterator iterator = getPoints().instances();
    while (iterator.hasNext())
    {
      Point currentPoint = (Point) iterator.nextInstance();
      polygon.addPoint(currentPoint.getX(), currentPoint.getY());
    }
    return new Area(polygon);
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
    java.awt.Polygon polygon = new java.awt.Polygon();
    OMIterator iterator = getPoints().instances();
    while (iterator.hasNext())
    {
      Point currentPoint = (Point) iterator.nextInstance();
      // Each coordinate is scaled and then rounded with Math.rint, which rounds halves to the even
      // integer: x = 3 with scale 1.5 gives 4.5 and becomes 4, while x = 5 gives 7.5 and becomes
      // 8.
      polygon.addPoint(((int) Math.rint(currentPoint.getX().intValue() * scaleFactor)), (int) Math.rint(currentPoint.getY()
          .intValue()
          * scaleFactor));
    }
    // Filling paints the interior; otherwise only the closed outline is stroked.
    if (fill)
    {
      g.fill(polygon);
    }
    else
    {
      g.draw(polygon);
    }
  }

  /**
   * @see org.xdatabase.om.OMInstance#getLabelExtension()
   */
  @Override
  public synchronized String getLabelExtension()
  {
    String extension = !super.getLabelExtension().equals("") ? super.getLabelExtension() : "polygon";
    // The null check keeps the label valid before any points exist: three points give "polygon
    // [3]", an unset collection gives "polygon [0]".
    int size = getPoints() != null ? getPoints().size() : 0;
    extension = extension + " " + "[" + size + "]";
    return extension;
  }

  /**
   * @see org.fenribex.iserver.core.Presentation#getType()
   */
  @Override
  public String getType()
  {
    return "ipaper/polygon";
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
    StringBuffer properties = new StringBuffer();
    // Numbering starts at 1, so two points produce ", POINT_1 = p, POINT_2 = q"; with no
    // collection set, the list is left empty.
    int i = 1;
    if (getPoints() != null)
    {
      OMIterator iterator = getPoints().instances();
      while (iterator.hasNext())
      {
        properties.append(POINT);
        properties.append(i);
        properties.append(" = ");
        properties.append(iterator.nextInstance());
        i++;
      }
    }

    InstanceInfo info = new InstanceInfo(this);

    info.add(super.toString());
    info.add(", ");
    info.add(properties);

    return info.toString();
  }

}

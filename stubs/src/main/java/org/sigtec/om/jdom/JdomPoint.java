// Stand-in for the missing object-database library: XML form of a stored point.
package org.sigtec.om.jdom;

import org.jdom.Element;
import org.sigtec.om.graphics2D.Point;
import org.xdatabase.om.OMWorkspace;

/**
 * A point as {@code <point><x>..</x><y>..</y></point>}.
 */
public class JdomPoint extends Element {

  private static final long serialVersionUID = 1L;

  private static final String POINT = "point";

  /**
   * Writes the point.
   */
  public JdomPoint(Point point) {
    super(POINT);
    addContent(new Element("x").setText(String.valueOf(point.getX())));
    addContent(new Element("y").setText(String.valueOf(point.getY())));
  }

  /**
   * Reads the coordinates of a point element.
   */
  public static java.awt.Point getPoint(Element point) {
    return new java.awt.Point(Integer.parseInt(point.getChildText("x")),
        Integer.parseInt(point.getChildText("y")));
  }

  /**
   * Creates a new stored point in the workspace from a point element.
   */
  public static Point unmarshal(OMWorkspace workspace, Element point) {
    java.awt.Point p = getPoint(point);
    Point result = (Point) workspace.createInstance(POINT, workspace.createObject());
    result.setX(p.x);
    result.setY(p.y);
    return result;
  }
}

/*
 * Converts rectangle instances to and from JDOM elements. The upper-left corner is stored as a
 * point wrapped in an "upperLeft" element, and the extent as a "size" dimension. Unmarshalling
 * builds the base shape through JdomShape, reads four integers through the private getters,
 * dresses the shape as a rectangle and adds it to the rectangle collection. It does this unless a
 * requested search finds an equal stored rectangle. getShape reads the same four values into an
 * AWT rectangle without database access.
 */
package org.fenribex.ipaper.jdom;

import java.util.Iterator;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomSubElement;
import org.sigtec.om.jdom.JdomDimension;
import org.sigtec.om.jdom.JdomPoint;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.graphics2D.Shape;

public class JdomRectangle extends JdomShape {
 
  public JdomRectangle(OMInstance rectangle) {
    this((Rectangle) rectangle, XMLSchema.RECTANGLE);
  }
 
  protected JdomRectangle(Rectangle rectangle, String tag) {
    super(rectangle, tag);
    // The upper-left getters look up this wrapper name and then descend to the inner "point"
    // element.
    addContent(new JdomSubElement(XMLSchema.RECTANGLE_ELEMENT_UPPER_LEFT,
        new JdomPoint(rectangle.getUpperLeft())));
    addContent(new JdomDimension(rectangle.getSize(),
        XMLSchema.RECTANGLE_ELEMENT_SIZE));
  }
 
  /**
   * @param checkForRectangle
   *          If true, the element is checked whether it already exists or not.
   */
  public static OMInstance unmarshal(Element rectangle, boolean checkForRectangle) {
    OMCollection rectangles;
    if (checkForRectangle) {
      rectangles = search(rectangle);
    } else {
      rectangles = null;
    }
    // When several stored rectangles match, only the first is returned.
    if (rectangles == null || rectangles.isEmpty()) {
      Shape shape = (Shape) JdomShape.unmarshal(rectangle);
      Rectangle newRectangle = IPaperInstanceManager.dressRectangle(shape,
          getUpperLeftX(rectangle), getUpperLeftY(rectangle),
          getWidth(rectangle), getHeight(rectangle));
      IPaper.collectionRectangles().add(newRectangle);
      return newRectangle;
    }
    return rectangles.getFirstInstance();
  }
 
  public static java.awt.Rectangle getShape(Element rectangle) {
    return new java.awt.Rectangle(getUpperLeftX(rectangle),
        getUpperLeftY(rectangle), getWidth(rectangle), getHeight(rectangle));
  }
 
  private static int getUpperLeftX(Element rectangle) {
    // Expects the path upperLeft/point/x. A missing child makes getChild return null and the call
    // chain fail, and non-integer text throws NumberFormatException.
    Element upperLeft = rectangle
        .getChild(XMLSchema.RECTANGLE_ELEMENT_UPPER_LEFT).getChild(
            "point");
    return Integer.parseInt(upperLeft.getChild("x")
        .getText());
  }
 
  private static int getUpperLeftY(Element rectangle) {
    Element upperLeft = rectangle
        .getChild(XMLSchema.RECTANGLE_ELEMENT_UPPER_LEFT).getChild(
            "point");
    return Integer.parseInt(upperLeft.getChild("y")
        .getText());
  }
 
  private static int getWidth(Element rectangle) {
    // Each call parses the size element again; width and height come from separate parses of the
    // same element.
    return JdomDimension.getDimension(rectangle
        .getChild(XMLSchema.RECTANGLE_ELEMENT_SIZE)).width;
  }
 
  private static int getHeight(Element rectangle) {
    return JdomDimension.getDimension(rectangle
        .getChild(XMLSchema.RECTANGLE_ELEMENT_SIZE)).height;
  }
 
  public static OMCollection search(Element rectangle) {
    OMCollection existingShapes = JdomShape.search(rectangle);
    OMWorkspace ws = Database.getWorkspace();
    int x = getUpperLeftX(rectangle);
    int y = getUpperLeftY(rectangle);
    int width = getWidth(rectangle);
    int height = getHeight(rectangle);
   
    OMCollection result = ws.createCollection("temp", 0,
        ws.getType("rectangle"), false);
    ws.setTransient(result, true);
    // The candidates are shapes whose selector data matches. Each one is looked up as the
    // "rectangle" facet of its base object and kept only if all four integers are equal. For
    // example, a stored corner 10,20 with size 30x40 matches only an element with exactly those
    // numbers.
    for (Iterator i = existingShapes.instances(); i.hasNext();) {
      OMObject o = ((OMInstance) i.next()).getBaseObject();
      Rectangle existingRectangle = (Rectangle) o.getInstance("rectangle");
      // A null facet means the matching shape is not a rectangle, so it is skipped.
      if (existingRectangle != null
          && existingRectangle.getSize().getWidth().intValue() == width
          && existingRectangle.getSize().getHeight().intValue() == height
          && existingRectangle.getUpperLeft().getX().intValue() == x
          && existingRectangle.getUpperLeft().getY().intValue() == y) {
        result.add(existingRectangle);
      }
    }
    return result;
  }
}

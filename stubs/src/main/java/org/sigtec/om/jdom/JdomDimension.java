// Stand-in for the missing object-database library: XML form of a stored dimension.
package org.sigtec.om.jdom;

import java.util.List;

import org.jdom.Element;
import org.sigtec.om.graphics2D.Dimension;
import org.xdatabase.om.OMWorkspace;

/**
 * A dimension as {@code <dimension><width>..</width><height>..</height></dimension>}, or under
 * another element name.
 */
public class JdomDimension extends Element {

  private static final long serialVersionUID = 1L;

  private static final String DIMENSION = "dimension";

  private static final String WIDTH = "width";

  private static final String HEIGHT = "height";

  /**
   * Writes the dimension as a {@code <dimension>} element.
   */
  public JdomDimension(Dimension dimension) {
    this(dimension, DIMENSION);
  }

  /**
   * Writes the dimension under the given element name.
   */
  public JdomDimension(Dimension dimension, String elementName) {
    super(elementName);
    addContent(new Element(WIDTH).setText(String.valueOf(dimension.getWidth())));
    addContent(new Element(HEIGHT).setText(String.valueOf(dimension.getHeight())));
  }

  /**
   * Reads a dimension element, or a wrapper holding it as its single child.
   */
  public static java.awt.Dimension getDimension(Element dimension) {
    Element e = dimensionElement(dimension);
    return new java.awt.Dimension(Integer.parseInt(e.getChildText(WIDTH)),
        Integer.parseInt(e.getChildText(HEIGHT)));
  }

  /**
   * Creates a new stored dimension in the workspace from a dimension element, or a wrapper holding
   * it as its single child; null gives null.
   */
  public static Dimension unmarshal(OMWorkspace workspace, Element dimension) {
    if (dimension == null) {
      return null;
    }
    java.awt.Dimension d = getDimension(dimension);
    Dimension result = (Dimension) workspace.createInstance(DIMENSION, workspace.createObject());
    result.setWidth(d.width);
    result.setHeight(d.height);
    return result;
  }

  private static Element dimensionElement(Element e) {
    List<?> children = e.getChildren();
    return e.getChild(WIDTH) == null && children.size() == 1 ? (Element) children.get(0) : e;
  }
}

/*
 * Converts ellipse shapes between the object model and JDOM, and finds stored ellipses that match
 * an element. Marshalling adds a centre point, a width and a height, each written as an integer,
 * to the inherited shape content. Unmarshalling returns the first search match when search is
 * requested and one exists. Otherwise it builds a base shape through JdomShape, dresses it as an
 * ellipse from the parsed values, and adds it to the ellipse collection. Search keeps the
 * JdomShape candidates whose ellipse view has an equal integer centre, width and height.
 */
package org.fenribex.ipaper.jdom;

import java.awt.geom.Ellipse2D;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomSubElement;
import org.sigtec.om.jdom.JdomPoint;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.graphics2D.Ellipse;
import org.fenribex.ipaper.graphics2D.Shape;

public class JdomEllipse extends JdomShape {

  public JdomEllipse(OMInstance ellipse) {
    this((Ellipse) ellipse, "ellipse");
  }
  
  protected JdomEllipse(Ellipse ellipse, String name) {
    super(ellipse, name);
    addContent(new JdomSubElement("centre", new JdomPoint(ellipse.getCentre())));
    addContent(new JdomIntegerElement("width", ellipse.getWidth().intValue()));
    addContent(new JdomIntegerElement("height", ellipse.getHeight().intValue()));
  }
  
  public static OMInstance unmarshal(Element ellipse, boolean search) {
	OMCollection ellipses = null;
	if(search) {
		ellipses = search(ellipse);
	}  
    if (ellipses == null || ellipses.isEmpty()) {
      Shape shape = (Shape) JdomShape.unmarshal(ellipse);
      Ellipse newEllipse = IPaperInstanceManager.dressEllipse(shape, getCentreX(ellipse),
          getCentreY(ellipse), getWidth(ellipse), getHeight(ellipse));
      
      IPaper.collectionEllipses().add(newEllipse);
        
      return newEllipse;
    } else {
      return ellipses.getFirstInstance();
    }
  }
  
  /**
   * Width and height are full axes, so the corner is the centre minus half of each: centre (10,
   * 20) with width 7 and height 4 gives x 6.5 and y 18. Dividing by 2.0 keeps the half unit that
   * integer division would drop.
   */
  public static Ellipse2D.Double getShape(Element ellipse) {
    return new Ellipse2D.Double(getCentreX(ellipse) - getWidth(ellipse) / 2.0,
        getCentreY(ellipse) - getHeight(ellipse) / 2.0, getWidth(ellipse),
        getHeight(ellipse));
  }
  
  private static int getCentreX(Element ellipse) {
    Element centre = ellipse.getChild("centre").getChild("point");
    return Integer.parseInt(centre.getChild("x").getText());
  }
  
  private static int getCentreY(Element ellipse) {
    Element centre = ellipse.getChild("centre").getChild("point");
    return Integer.parseInt(centre.getChild("y").getText());
  }
  
  private static int getWidth(Element ellipse) {
    return Integer.parseInt(ellipse.getChild("width").getText());
  }

  private static int getHeight(Element ellipse) {
    return Integer.parseInt(ellipse.getChild("height").getText());
  }
  
  public static OMCollection search(Element ellipse) {
    OMCollection existingShapes = JdomShape.search(ellipse);
    
    OMWorkspace ws = Database.getWorkspace();
    int centreX = getCentreX(ellipse);
    int centreY = getCentreY(ellipse);
    int width = getWidth(ellipse);
    int height = getHeight(ellipse);
    
    // Matches are collected in a transient temporary collection typed "ellipse".
    OMCollection result = ws.createCollection("temp", 0, ws.getType("ellipse"), false);
    ws.setTransient(result, true);
    
    OMIterator iterator = existingShapes.instances();
    while (iterator.hasNext()) {
      OMInstance i = iterator.next();
      OMObject o = i.getBaseObject();
      // A candidate whose base object has no ellipse view gets null here and is skipped by the
      // check below.
      Ellipse existingEllipse = (Ellipse) o.getInstance("ellipse");
      
      if (existingEllipse != null &&
          existingEllipse.getCentre().getX().intValue() == centreX &&
          existingEllipse.getCentre().getY().intValue() == centreY &&
          existingEllipse.getWidth().intValue() == width &&
          existingEllipse.getHeight().intValue() == height) {
        result.add(existingEllipse);
      }
    }
    
    return result;
  }
}

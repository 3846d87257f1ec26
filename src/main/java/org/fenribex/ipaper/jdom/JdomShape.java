/*
 * Converts generic shape instances to and from JDOM elements on top of the selector mapping. The
 * polygon and rectangle mappings call this class first to get their base shape. Unmarshalling
 * reuses the first match from search, or builds a selector, dresses it as a shape, links it to a
 * page and registers it in the shape collection.
 */
package org.fenribex.ipaper.jdom;

import org.jdom.Element;
import org.sigtec.exception.NotImplementedException;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Selector;
import org.fenribex.iserver.jdom.JdomSelector;

public class JdomShape extends JdomSelector {
 
  public JdomShape(OMInstance shape) {
    this((Shape) shape, XMLSchema.SHAPE);
  }
 
  protected JdomShape(Shape shape, String tag) {
    super(shape, tag);
  }
 
  public static OMInstance unmarshal(Element shape) {
    // Never searches, so each call creates a new shape; the polygon and rectangle unmarshal
    // methods rely on this to get a fresh base shape.
    return unmarshal(shape, false);
  }
 
  /**
   * @param checkForShapes
   *          If true, the element is checked whether it already exists or not.
   */
  public static OMInstance unmarshal(Element shape, boolean checkForShapes) {
    OMCollection shapes;
    if (checkForShapes) {
      shapes = search(shape);
    } else {
      shapes = null;
    }
    if (shapes == null || shapes.isEmpty()) {
      Selector selector = (Selector) JdomSelector.unmarshal(shape);
      Shape newShape = IPaperInstanceManager.dressShape(selector);
      // The shape is placed on whatever the new shape first refers to through the refers-to
      // association, so the selector unmarshal step must already have set up that reference.
      IPaper.associationOnPage().add(newShape,
          IServer.associationRefersTo().dr(newShape).range()
              .getFirstInstance());
      IPaper.collectionShapes().add(newShape);
      return newShape;
    }
    return shapes.getFirstInstance();
  }
 
  public static java.awt.Shape getShape(Element shape) {
    throw new NotImplementedException();
  }
 
  public static OMCollection search(Element shape) {
    OMCollection result = JdomSelector.search(shape);
    // Only selectors already registered as shapes count as matches.
    return IPaper.collectionShapes().inter(result);
  }
}

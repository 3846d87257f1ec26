/*
 * Converts polygon instances of the object model to and from JDOM elements. Marshalling writes the
 * shape data plus one point child per stored point. Unmarshalling first builds the underlying
 * shape through JdomShape, then turns each "point" child into a stored point and dresses the shape
 * as a polygon that is registered in the polygon collection. When a check is requested, search
 * runs first and its first match is reused instead of creating a new polygon. getShape reads the
 * same element into an AWT polygon without touching the database.
 */
package org.fenribex.ipaper.jdom;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;
import org.sigtec.om.graphics2D.Point;
import org.sigtec.om.jdom.JdomPoint;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.graphics2D.Polygon;
import org.fenribex.ipaper.graphics2D.Shape;

public class JdomPolygon extends JdomShape {
 
  public JdomPolygon(OMInstance polygon) {
    this((Polygon) polygon, XMLSchema.POLYGON);
  }
 
  protected JdomPolygon(Polygon polygon, String tag) {
    super(polygon, tag);
    // Points are appended in the collection's iteration order, and getPoints reads them back in
    // document order.
    OMIterator p = polygon.getPoints().instances();
    while (p.hasNext()) {
      addContent(new JdomPoint((Point) p.nextInstance()));
    }
  }
 
  /**
   * @param checkForPolygon
   *          If true, the element is checked whether it already exists or not.
   */
  public static OMInstance unmarshal(Element polygon, boolean checkForPolygon) {
    OMCollection polygons;
    if (checkForPolygon) {
      polygons = search(polygon);
    } else {
      polygons = null;
    }
    // The found collection's workspace is preferred, so new points are created where the search
    // ran; without a check the default database workspace is used.
    OMWorkspace workspace = polygons != null ? polygons.getWorkspace()
        : Database.getWorkspace();
    // An empty search result is handled like no check at all. A non-empty one returns its first
    // instance, and any further matches are ignored.
    if (polygons == null || polygons.isEmpty()) {
      Shape shape = (Shape) JdomShape.unmarshal(polygon);
      Polygon newPolygon = IPaperInstanceManager.dressPolygon(shape,
          getPoints(polygon, workspace));
      IPaper.collectionPolygons().add(newPolygon);
      return newPolygon;
    }
    return polygons.getFirstInstance();
  }
 
  public static java.awt.Polygon getShape(Element polygon) {
    java.awt.Polygon result = new java.awt.Polygon();
    Iterator p = polygon.getChildren("point").iterator();
    while (p.hasNext()) {
      java.awt.Point currentPoint = JdomPoint.getPoint((Element) p.next());
      // An element without point children yields an empty AWT polygon.
      result.addPoint(currentPoint.x, currentPoint.y);
    }
    return result;
  }
 
  private static List getPoints(Element polygon, OMWorkspace workspace) {
    List<Point> result = new Vector<Point>();
    Iterator p = polygon.getChildren("point").iterator();
    while (p.hasNext()) {
      Point point = JdomPoint.unmarshal(workspace, (Element) p.next());
      // Each point is added to the point collection as soon as it is created, before the polygon
      // that will own it exists.
      IPaper.collectionPoints().add(point);
      result.add(point);
    }
    return result;
  }
 
  public static OMCollection search(Element polygon) {
    OMCollection existingShapes = JdomShape.search(polygon);
    OMWorkspace ws = Database.getWorkspace();
    // Keeps only those matching shapes that are also registered polygons; the point children are
    // not compared.
    existingShapes = IPaper.collectionPolygons().inter(existingShapes);
   
    OMCollection result = ws.createCollection("temp", 0,
        ws.getType("polygon"), false);
    ws.setTransient(result, true);
    return existingShapes;
  }
}

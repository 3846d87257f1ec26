package org.fenribex.ipaper.core;

import java.util.List;

import org.sigtec.om.graphics2D.Dimension;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.ipaper.graphics2D.Circle;
import org.fenribex.ipaper.graphics2D.ComplexShape;
import org.fenribex.ipaper.graphics2D.Ellipse;
import org.fenribex.ipaper.graphics2D.Polygon;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;

/**
 * This class dresses the generic instances of the platform as iPaper
 * instances: each {@code dress} method creates the instance of the iPaper type
 * on the same base object and sets its attributes. The callers add the result
 * to the iPaper collections.
 */
public class IPaperInstanceManager {

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  /**
   * Transforms a {@code Resource} to a {@code Document}.
   * 
   * @param resource
   *          the resource
   * @param id
   *          the document id
   * @param size
   *          the document size
   * @param content
   *          the document content
   * @return the document
   */
  public static Document dressDocument(Resource resource, String id, Dimension size,
      OMMime content) {
    Document document = (Document) dress(Schema.TYPE_DOCUMENT, resource);
    document.setId(id);
    document.setSize(size);
    document.setContent(content);
    return document;
  }

  /**
   * Transforms a {@code Resource} to a {@code Page}.
   * 
   * @param resource
   *          the resource
   * @param number
   *          the page number
   * @return the page
   */
  public static Page dressPage(Resource resource, int number) {
    Page page = (Page) dress(Schema.TYPE_PAGE, resource);
    page.setNumber(number);
    return page;
  }

  /**
   * Transforms a {@code Selector} to a {@code Shape}.
   * 
   * @param selector
   *          the selector
   * @return the shape
   */
  public static Shape dressShape(Selector selector) {
    return (Shape) dress(Schema.TYPE_SHAPE, selector);
  }

  /**
   * Transforms a {@code Shape} to a {@code Polygon}.
   * 
   * @param shape
   *          the shape
   * @param points
   *          the list of {@code org.sigtec.om.graphics2D.Point} objects
   * @return the polygon
   */
  public static Polygon dressPolygon(Shape shape, List points) {
    Polygon polygon = (Polygon) dress(Schema.TYPE_POLYGON, shape);
    OMCollection collection = shape.getWorkspace().createCollection(null, 0,
        Schema.TYPE_POINT);
    for (Object point : points) {
      collection.add((OMObject) point);
    }
    polygon.setPoints(collection);
    return polygon;
  }

  /**
   * Transforms a {@code Shape} to a {@code Rectangle}.
   * 
   * @param shape
   *          the shape
   * @param x
   *          the x coordinate of the upper left corner
   * @param y
   *          the y coordinate of the upper left corner
   * @param width
   *          the width
   * @param height
   *          the height
   * @return the rectangle
   */
  public static Rectangle dressRectangle(Shape shape, int x, int y, int width, int height) {
    Rectangle rectangle = (Rectangle) dress(Schema.TYPE_RECTANGLE, shape);
    rectangle.setUpperLeft(IPaper.createPoint(x, y));
    rectangle.setSize(IPaper.createDimension(width, height));
    return rectangle;
  }

  /**
   * Transforms a {@code Shape} to a {@code Circle}.
   * 
   * @param shape
   *          the shape
   * @param centreX
   *          the x coordinate of the centre
   * @param centreY
   *          the y coordinate of the centre
   * @param radius
   *          the radius
   * @return the circle
   */
  public static Circle dressCircle(Shape shape, int centreX, int centreY, int radius) {
    Circle circle = (Circle) dress(Schema.TYPE_CIRCLE, shape);
    circle.setCentre(IPaper.createPoint(centreX, centreY));
    circle.setRadius(radius);
    return circle;
  }

  /**
   * Transforms a {@code Shape} to an {@code Ellipse}.
   * 
   * @param shape
   *          the shape
   * @param centreX
   *          the x coordinate of the centre
   * @param centreY
   *          the y coordinate of the centre
   * @param width
   *          the full width
   * @param height
   *          the full height
   * @return the ellipse
   */
  public static Ellipse dressEllipse(Shape shape, int centreX, int centreY, int width,
      int height) {
    Ellipse ellipse = (Ellipse) dress(Schema.TYPE_ELLIPSE, shape);
    ellipse.setCentre(IPaper.createPoint(centreX, centreY));
    ellipse.setWidth(width);
    ellipse.setHeight(height);
    return ellipse;
  }

  /**
   * Transforms a {@code Shape} to a {@code ComplexShape} without parts; they
   * are added with {@code addShape}.
   * 
   * @param shape
   *          the shape
   * @return the complex shape
   */
  public static ComplexShape dressComplexShape(Shape shape) {
    return (ComplexShape) dress(Schema.TYPE_COMPLEX_SHAPE, shape);
  }

  // ------------------------------------------------------------------------
  // PRIVATE METHODS
  // ------------------------------------------------------------------------

  /**
   * Creates the instance of the type on the base object of the given instance.
   */
  private static OMInstance dress(String type, OMInstance instance) {
    return instance.getWorkspace().createInstance(type, instance.getBaseObject());
  }
}

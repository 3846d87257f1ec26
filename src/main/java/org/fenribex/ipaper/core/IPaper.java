package org.fenribex.ipaper.core;

import java.awt.Point;

import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.ipaper.core.resource.Button;
import org.fenribex.ipaper.graphics2D.Circle;
import org.fenribex.ipaper.graphics2D.ComplexShape;
import org.fenribex.ipaper.graphics2D.Ellipse;
import org.fenribex.ipaper.graphics2D.Polygon;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.ipaper.jdom.JdomButton;
import org.fenribex.ipaper.jdom.JdomCircle;
import org.fenribex.ipaper.jdom.JdomComplexShape;
import org.fenribex.ipaper.jdom.JdomDocument;
import org.fenribex.ipaper.jdom.JdomEllipse;
import org.fenribex.ipaper.jdom.JdomPage;
import org.fenribex.ipaper.jdom.JdomPolygon;
import org.fenribex.ipaper.jdom.JdomRFIDSpace;
import org.fenribex.ipaper.jdom.JdomRFIDTag;
import org.fenribex.ipaper.jdom.JdomRectangle;
import org.fenribex.ipaper.jdom.JdomShape;
import org.fenribex.ipaper.rfid.RFIDSpace;
import org.fenribex.ipaper.rfid.RFIDTag;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * The {@code IPaper} class declares the iPaper object model in the workspace
 * and gives access to its collections, associations and lookups. All methods
 * are static.
 */
public class IPaper extends IServer {

  // ------------------------------------------------------------------------
  // CONSTANTS
  // ------------------------------------------------------------------------

  /** The library's own type of stored dimensions. */
  private static final String TYPE_DIMENSION = "dimension";

  // ------------------------------------------------------------------------
  // SCHEMA
  // ------------------------------------------------------------------------

  /**
   * Declares the iPaper types, collections and associations in the workspace
   * and registers the XML wrappers of the iPaper types.
   * 
   * @param ws
   *          the workspace, which already holds the types of the platform
   */
  public static void declareSchema(OMWorkspace ws) {
    ws.createType(Schema.TYPE_DOCUMENT, Schema.TYPE_RESOURCE, Document.class);
    ws.createType(Schema.TYPE_PAGE, Schema.TYPE_RESOURCE, Page.class);
    ws.createType(Schema.TYPE_SHAPE, Schema.TYPE_SELECTOR, Shape.class);
    ws.createType(Schema.TYPE_CIRCLE, Schema.TYPE_SHAPE, Circle.class);
    ws.createType(Schema.TYPE_ELLIPSE, Schema.TYPE_SHAPE, Ellipse.class);
    ws.createType(Schema.TYPE_POLYGON, Schema.TYPE_SHAPE, Polygon.class);
    ws.createType(Schema.TYPE_RECTANGLE, Schema.TYPE_SHAPE, Rectangle.class);
    ws.createType(Schema.TYPE_COMPLEX_SHAPE, Schema.TYPE_SHAPE, ComplexShape.class);
    ws.createType(Schema.TYPE_RFID_SPACE, Schema.TYPE_RESOURCE, RFIDSpace.class);
    ws.createType(Schema.TYPE_RFID_TAG, Schema.TYPE_SELECTOR, RFIDTag.class);
    ws.createType(org.fenribex.ipaper.core.resource.Schema.TYPE_BUTTON,
        Schema.TYPE_ACTIVE_COMPONENT, Button.class);

    ws.createCollection(Schema.COLLECTION_CIRCLES, 0, Schema.TYPE_CIRCLE);
    ws.createCollection(Schema.COLLECTION_COMPLEX_SHAPES, 0, Schema.TYPE_COMPLEX_SHAPE);
    ws.createCollection(Schema.COLLECTION_DIMENSIONS, 0, TYPE_DIMENSION);
    ws.createCollection(Schema.COLLECTION_DOCUMENTS, 0, Schema.TYPE_DOCUMENT);
    ws.createCollection(Schema.COLLECTION_ELLIPSES, 0, Schema.TYPE_ELLIPSE);
    ws.createCollection(Schema.COLLECTION_PAGES, 0, Schema.TYPE_PAGE);
    ws.createCollection(Schema.COLLECTION_POINTS, 0, Schema.TYPE_POINT);
    ws.createCollection(Schema.COLLECTION_POLYGONS, 0, Schema.TYPE_POLYGON);
    ws.createCollection(Schema.COLLECTION_RECTANGLES, 0, Schema.TYPE_RECTANGLE);
    ws.createCollection(Schema.COLLECTION_RFID_SPACES, 0, Schema.TYPE_RFID_SPACE);
    ws.createCollection(Schema.COLLECTION_RFID_TAGS, 0, Schema.TYPE_RFID_TAG);
    ws.createCollection(Schema.COLLECTION_SHAPES, 0, Schema.TYPE_SHAPE);
    ws.createCollection(org.fenribex.ipaper.core.resource.Schema.COLLECTION_MAP_BUTTONS, 0,
        org.fenribex.ipaper.core.resource.Schema.TYPE_BUTTON);

    ws.createAssociation(Schema.ASSOCIATION_ON_PAGE, Schema.TYPE_SHAPE, Schema.TYPE_PAGE);
    ws.createAssociation(Schema.ASSOCIATION_CONTAINS_PAGES, Schema.TYPE_DOCUMENT,
        Schema.TYPE_PAGE);
    ws.createAssociation(Schema.ASSOCIATION_HAS_SHAPES, Schema.TYPE_COMPLEX_SHAPE,
        Schema.TYPE_SHAPE);
    ws.createAssociation(Schema.ASSOCIATION_IN_SPACE, Schema.TYPE_RFID_TAG,
        Schema.TYPE_RESOURCE);

    JdomFactory.register(Schema.TYPE_DOCUMENT, JdomDocument.class.getName());
    JdomFactory.register(Schema.TYPE_PAGE, JdomPage.class.getName());
    JdomFactory.register(Schema.TYPE_SHAPE, JdomShape.class.getName());
    JdomFactory.register(Schema.TYPE_CIRCLE, JdomCircle.class.getName());
    JdomFactory.register(Schema.TYPE_ELLIPSE, JdomEllipse.class.getName());
    JdomFactory.register(Schema.TYPE_POLYGON, JdomPolygon.class.getName());
    JdomFactory.register(Schema.TYPE_RECTANGLE, JdomRectangle.class.getName());
    JdomFactory.register(Schema.TYPE_COMPLEX_SHAPE, JdomComplexShape.class.getName());
    JdomFactory.register(Schema.TYPE_RFID_SPACE, JdomRFIDSpace.class.getName());
    JdomFactory.register(Schema.TYPE_RFID_TAG, JdomRFIDTag.class.getName());
    JdomFactory.register(org.fenribex.ipaper.core.resource.Schema.TYPE_BUTTON,
        JdomButton.class.getName());
  }

  // ------------------------------------------------------------------------
  // COLLECTIONS
  // ------------------------------------------------------------------------

  /**
   * Returns the current workspace.
   */
  protected static OMWorkspace getWorkspace() {
    return Database.getWorkspace();
  }

  /** @return all circles */
  public static OMCollection collectionCircles() {
    return getWorkspace().getCollection(Schema.COLLECTION_CIRCLES);
  }

  /** @return all complex shapes */
  public static OMCollection collectionComplexShapes() {
    return getWorkspace().getCollection(Schema.COLLECTION_COMPLEX_SHAPES);
  }

  /** @return all stored dimensions */
  public static OMCollection collectionDimensions() {
    return getWorkspace().getCollection(Schema.COLLECTION_DIMENSIONS);
  }

  /** @return all documents */
  public static OMCollection collectionDocuments() {
    return getWorkspace().getCollection(Schema.COLLECTION_DOCUMENTS);
  }

  /** @return all ellipses */
  public static OMCollection collectionEllipses() {
    return getWorkspace().getCollection(Schema.COLLECTION_ELLIPSES);
  }

  /** @return all pages */
  public static OMCollection collectionPages() {
    return getWorkspace().getCollection(Schema.COLLECTION_PAGES);
  }

  /** @return all stored points */
  public static OMCollection collectionPoints() {
    return getWorkspace().getCollection(Schema.COLLECTION_POINTS);
  }

  /** @return all polygons */
  public static OMCollection collectionPolygons() {
    return getWorkspace().getCollection(Schema.COLLECTION_POLYGONS);
  }

  /** @return all rectangles */
  public static OMCollection collectionRectangles() {
    return getWorkspace().getCollection(Schema.COLLECTION_RECTANGLES);
  }

  /** @return all RFID spaces */
  public static OMCollection collectionRfidSpaces() {
    return getWorkspace().getCollection(Schema.COLLECTION_RFID_SPACES);
  }

  /** @return all RFID tags */
  public static OMCollection collectionRfidTags() {
    return getWorkspace().getCollection(Schema.COLLECTION_RFID_TAGS);
  }

  /** @return all shapes */
  public static OMCollection collectionShapes() {
    return getWorkspace().getCollection(Schema.COLLECTION_SHAPES);
  }

  // ------------------------------------------------------------------------
  // ASSOCIATIONS
  // ------------------------------------------------------------------------

  /** @return the association of shapes and the page they lie on */
  public static OMAssociation associationOnPage() {
    return getWorkspace().getAssociation(Schema.ASSOCIATION_ON_PAGE);
  }

  /** @return the association of documents and their pages */
  public static OMAssociation associationContainsPages() {
    return getWorkspace().getAssociation(Schema.ASSOCIATION_CONTAINS_PAGES);
  }

  /** @return the association of complex shapes and their parts */
  public static OMAssociation associationHasShapes() {
    return getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_SHAPES);
  }

  /** @return the association of RFID tags and their space */
  public static OMAssociation associationInSpace() {
    return getWorkspace().getAssociation(Schema.ASSOCIATION_IN_SPACE);
  }

  // ------------------------------------------------------------------------
  // FACTORIES AND LOOKUPS
  // ------------------------------------------------------------------------

  /**
   * Creates a stored point; the caller adds it to a collection if needed.
   * 
   * @param x
   *          the x coordinate
   * @param y
   *          the y coordinate
   * @return the new point
   */
  public static org.sigtec.om.graphics2D.Point createPoint(int x, int y) {
    OMWorkspace ws = getWorkspace();
    org.sigtec.om.graphics2D.Point point = (org.sigtec.om.graphics2D.Point) ws
        .createInstance(Schema.TYPE_POINT, ws.createObject());
    point.setX(x);
    point.setY(y);
    return point;
  }

  /**
   * Creates a stored dimension; the caller adds it to a collection if needed.
   * 
   * @param width
   *          the width
   * @param height
   *          the height
   * @return the new dimension
   */
  public static Dimension createDimension(int width, int height) {
    OMWorkspace ws = getWorkspace();
    Dimension dimension = (Dimension) ws.createInstance(TYPE_DIMENSION, ws.createObject());
    dimension.setWidth(width);
    dimension.setHeight(height);
    return dimension;
  }

  /**
   * Returns the document with the given id.
   * 
   * @param id
   *          the document id
   * @return the first document with that id, or {@code null}
   */
  public static Document getDocument(String id) {
    return (Document) collectionDocuments().select(Schema.DOCUMENT_ID, "=", id)
        .getFirstInstance();
  }

  /**
   * Returns the page with the given object id.
   * 
   * @param pageID
   *          the object id of the page
   * @return the page, or {@code null} if there is no page of that id
   */
  public static Page getPage(String pageID) {
    OMObject object = getWorkspace().getObject(pageID);
    return (object != null) ? (Page) object.getInstance(Schema.TYPE_PAGE) : null;
  }

  /**
   * Returns the resources linked to the shape at the given point: the targets
   * of the links whose source is the top shape at that point.
   * 
   * @param page
   *          the page
   * @param point
   *          the position in page units
   * @return the link targets; empty if there is no shape or link
   */
  public static OMCollection getResource(Page page, Point point) {
    OMCollection result = page.getWorkspace().createCollection(null, 0, Schema.TYPE_ENTITY);
    Shape shape = page.getShape(point);

    if (shape != null) {
      OMIterator links = Link.getLinkBySource(shape).instances();
      while (links.hasNext()) {
        result.addAll(((Link) links.nextInstance()).getTarget());
      }
    }
    return result;
  }
}

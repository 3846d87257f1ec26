/*
 * Static builders for test data: each one creates an entity on the platform side, dresses it as an
 * iPaper type and returns it, so tests can set up documents, pages, shapes, RFID tags, buttons and
 * links without loading XML. Shapes are built in layers: selector, then shape, then the concrete
 * kind. The private shape helper attaches the shape to its page and to the shape collection, and
 * the caller then adds it to its own kind's collection. A page needs its document and a shape
 * needs a page and a layer, so callers build them in that order. names reads a collection back
 * into a set of entity names for assertions.
 */
package org.fenribex.ipaper;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.sigtec.om.type.Factory;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.core.Schema;
import org.fenribex.ipaper.core.resource.Button;
import org.fenribex.ipaper.core.resource.Resources;
import org.fenribex.ipaper.graphics2D.Circle;
import org.fenribex.ipaper.graphics2D.ComplexShape;
import org.fenribex.ipaper.graphics2D.Ellipse;
import org.fenribex.ipaper.graphics2D.Polygon;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.ipaper.graphics2D.Tool;
import org.fenribex.ipaper.rfid.RFIDSpace;
import org.fenribex.ipaper.rfid.RFIDTag;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;

/**
 * Builds iPaper data in the one workspace the way the XML readers do: platform entity first
 * (registered as resource or selector), then dressed and added to the iPaper collections.
 */
public final class IPaperFixture {

  /**
   * Holds only static helpers and is never instantiated.
   */
  private IPaperFixture() {
  }

  public static Layer layer(String name) {
    return IServer.createLayer(name);
  }

  public static Resource resource(String name) {
    // The cast assumes that Schema.TYPE_RESOURCE produces a Resource; any other result fails here
    // with ClassCastException.
    return (Resource) IServer.createEntity(Schema.TYPE_RESOURCE, null, name);
  }

  /** A document; a null content leaves its pages grey. */
  public static Document document(String id, int width, int height, String content) {
    Document document = IPaperInstanceManager.dressDocument(resource(id), id,
        IPaper.createDimension(width, height),
        (content != null) ? Factory.createMime(Database.getWorkspace(), content) : null);
    // The document is registered both as a platform container and as an iPaper document, so
    // lookups through either collection find it.
    IServer.collectionContainers().add(document);
    IPaper.collectionDocuments().add(document);
    return document;
  }

  public static Page page(Document document, int number) {
    // The page resource is named from the document id and the page number, for example document
    // "example" and number 1 give "example p1".
    Page page = IPaperInstanceManager.dressPage(resource(document.getId() + " p" + number),
        number);
    // The page is attached to its document before it goes into the page collection, so it already
    // has a parent when it is registered.
    document.addResource(page);
    IPaper.collectionPages().add(page);
    return page;
  }

  private static Selector selector(Layer layer, String name) {
    Selector selector = (Selector) IServer.createEntity(Schema.TYPE_SELECTOR, null, name);
    // Every selector gets its layer here, so each shape and RFID tag built below belongs to the
    // layer passed in.
    selector.setLayer(layer);
    return selector;
  }

  private static Shape shape(Page page, Layer layer, String name) {
    // Shared step for every shape kind: the result is already on the page and in the shape
    // collection, so each concrete shape ends up in two collections.
    Shape shape = IPaperInstanceManager.dressShape(selector(layer, name));
    page.addSelector(shape);
    IPaper.collectionShapes().add(shape);
    return shape;
  }

  public static Rectangle rectangle(Page page, Layer layer, String name, int x, int y, int width,
      int height) {
    Rectangle rectangle = IPaperInstanceManager.dressRectangle(shape(page, layer, name), x, y,
        width, height);
    IPaper.collectionRectangles().add(rectangle);
    return rectangle;
  }

  public static Circle circle(Page page, Layer layer, String name, int x, int y, int radius) {
    Circle circle = IPaperInstanceManager.dressCircle(shape(page, layer, name), x, y, radius);
    IPaper.collectionCircles().add(circle);
    return circle;
  }

  public static Ellipse ellipse(Page page, Layer layer, String name, int x, int y, int width,
      int height) {
    Ellipse ellipse = IPaperInstanceManager.dressEllipse(shape(page, layer, name), x, y, width,
        height);
    IPaper.collectionEllipses().add(ellipse);
    return ellipse;
  }

  /** A polygon through the points x0, y0, x1, y1, ... */
  public static Polygon polygon(Page page, Layer layer, String name, int... xy) {
    List<Point> coordinates = new ArrayList<Point>();
    // Reads the varargs in pairs: (0, 0, 10, 0, 10, 10) gives the points (0,0), (10,0) and
    // (10,10). With an odd count, the last pass reads xy[i + 1] past the end and throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < xy.length; i += 2) {
      coordinates.add(new Point(xy[i], xy[i + 1]));
    }
    List<org.sigtec.om.graphics2D.Point> points = Tool.createPoints(coordinates);
    // Each converted point goes into the point collection before the polygon that refers to it is
    // dressed.
    for (org.sigtec.om.graphics2D.Point point : points) {
      IPaper.collectionPoints().add(point);
    }
    Polygon polygon = IPaperInstanceManager.dressPolygon(shape(page, layer, name), points);
    IPaper.collectionPolygons().add(polygon);
    return polygon;
  }

  /** A complex shape without parts; add them with {@code addShape}. */
  public static ComplexShape complexShape(Page page, Layer layer, String name) {
    ComplexShape complexShape = IPaperInstanceManager.dressComplexShape(
        shape(page, layer, name));
    IPaper.collectionComplexShapes().add(complexShape);
    return complexShape;
  }

  public static RFIDSpace rfidSpace(String name) {
    Resource resource = resource(name);
    // The RFID space is made directly by the workspace on top of the resource, not through
    // IPaperInstanceManager, and the result is cast to RFIDSpace.
    RFIDSpace space = (RFIDSpace) resource.getWorkspace().createInstance(
        Schema.TYPE_RFID_SPACE, resource);
    IPaper.collectionRfidSpaces().add(space);
    return space;
  }

  public static RFIDTag rfidTag(RFIDSpace space, Layer layer, String name, String id) {
    Selector selector = selector(layer, name);
    RFIDTag tag = (RFIDTag) selector.getWorkspace().createInstance(Schema.TYPE_RFID_TAG,
        selector);
    tag.setId(id);
    space.addSelector(tag);
    // The in-space association uses the space's base object, not the RFIDSpace instance itself.
    IPaper.associationInSpace().add(tag, space.getBaseObject());
    IPaper.collectionRfidTags().add(tag);
    return tag;
  }

  public static Button button(String name, String identifier, String selectorShape,
      String fixUri) {
    // The button is returned without being added to any iPaper collection here. Its fix URI is
    // stored as a MIME value created in the current workspace.
    Button button = (Button) Resources.createButton(name, identifier, 0, selectorShape, null);
    button.setFixUri(Factory.createMime(Database.getWorkspace(), fixUri));
    return button;
  }

  public static Link link(String name, Entity source, Entity target) {
    // Each link gets exactly one source and one target; to get more, call addSource or addTarget
    // on the result.
    Link link = IServer.createLink(name, null);
    link.addSource(source);
    link.addTarget(target);
    return link;
  }

  /** The names of the members of a collection of entities. */
  public static Set<String> names(OMCollection entities) {
    // A HashSet drops duplicate names and order, so two members both named "a" give {"a"}, and an
    // empty collection gives an empty set.
    Set<String> result = new HashSet<String>();
    OMIterator iterator = entities.instances();
    while (iterator.hasNext()) {
      // Each instance is cast to Entity, so a collection holding anything else throws
      // ClassCastException.
      result.add(((Entity) iterator.nextInstance()).getName());
    }
    return result;
  }
}

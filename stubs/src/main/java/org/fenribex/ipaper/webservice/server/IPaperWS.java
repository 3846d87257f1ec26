// Stand-in for the missing web-service server: the iPaper SOAP endpoint IPaperWSClient talks to. It
// stores what it is sent in the one database through the project's own classes.
package org.fenribex.ipaper.webservice.server;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.Point;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.sigtec.jdom.JdomDocument;
import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.type.Factory;
import org.sigtec.om.util.Database;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.core.Schema;
import org.fenribex.ipaper.graphics2D.Circle;
import org.fenribex.ipaper.graphics2D.Ellipse;
import org.fenribex.ipaper.graphics2D.Polygon;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.ipaper.graphics2D.Tool;
import org.fenribex.ipaper.servlet.IPaperClientServlet;
import org.fenribex.ipaper.util.Parameter;
import org.fenribex.ipaper.webservice.client.IPaperWSClient;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomStatus;
import org.fenribex.iserver.webservice.server.HttpServletRequestImpl;

/**
 * The iPaper web service. Every {@code add} operation answers the object id of what it created;
 * names of documents, pages, layers, individuals and entities that do not exist give a
 * {@link WebServiceException}.
 */
@WebService(serviceName = "IPaperWS", portName = "IPaperServicePort", name = "IPaperService",
    targetNamespace = "http://server.webservice.ipaper.fenribex.org/")
public class IPaperWS {

  // ------------------------------------------------------------------------

  private static final Logger LOGGER = Logger.getLogger(IPaperWS.class.getName());

  // ------------------------------------------------------------------------

  private static final String UNKNOWN_INDIVIDUAL = "Individual '";

  private static final String UNKNOWN_DOCUMENT = "Document '";

  private static final String UNKNOWN_PAGE = "Page '";

  private static final String UNKNOWN_LAYER = "Layer '";

  private static final String UNKNOWN_ENTITY = "Entity '";

  private static final String UNKNOWN_ACTIVE_COMPONENT = "Active component '";

  private static final String NOT_EXIST = "' does not exist!";

  private static final String CANNOT_LOAD = "Cannot load '";

  private static final String LOADED = "Loaded instances: ";

  private static final String COMMITTED =
      "The database is held in memory: every change is already in place.";

  /**
   * Root of the answers of processCommand, as the command servlets write them.
   */
  private static final String ROOT = "xima";

  /**
   * Takes the headers the servlet logic sets; a SOAP answer has no use for them.
   */
  private static final HttpServletResponse RESPONSE = (HttpServletResponse) Proxy.newProxyInstance(
      HttpServletResponse.class.getClassLoader(), new Class<?>[] { HttpServletResponse.class },
      (proxy, method, arguments) -> null);

  // ------------------------------------------------------------------------

  /**
   * Reads the parameters, points and centres the client sends as XStream XML.
   */
  private final XStream xstream = new XStream(new DomDriver());

  /**
   * Answers the commands of processCommand as the pen clients' servlet does.
   */
  private final IPaperClientServlet servlet = new IPaperClientServlet();

  // ------------------------------------------------------------------------

  /**
   * Creates the endpoint.
   */
  public IPaperWS() {
    xstream.allowTypes(new Class<?>[] { Point.class });
  }

  // ------------------------------------------------------------------------
  // Operations
  // ------------------------------------------------------------------------

  /**
   * Creates a user.
   */
  public String addIndividual(String name, String description, String login, String password)
      throws WebServiceException {
    return IServer.createIndividual(name, description, login, password).getOid();
  }

  /**
   * Creates a layer on top of the others.
   */
  public String addLayer(String name) {
    return IServer.createLayer(name).getOid();
  }

  /**
   * Creates a document of the given size (millimetres); content is its MIME (e.g. the PDF's URL).
   */
  public String addDocument(String id, String name, int width, int height, String content,
      String creatorName) throws WebServiceException {
    Resource resource = (Resource) create(Schema.TYPE_RESOURCE, name, creatorName);
    Document document = IPaperInstanceManager.dressDocument(resource, id,
        createDimension(width, height), Factory.createMime(resource.getWorkspace(), content));
    IServer.collectionContainers().add(document);
    IPaper.collectionDocuments().add(document);
    return document.getOid();
  }

  /**
   * Adds a page to the document with the given id; the page takes the document's size.
   */
  public String addPage(String pageName, String docID, int pageNr, String creatorName)
      throws WebServiceException {
    return createPage(pageName, docID, pageNr, creatorName).getOid();
  }

  /**
   * Adds a page of its own size to the document with the given id.
   */
  public String addPageWithDimension(String pageName, String docID, int pageNr, int pageWidth,
      int pageHeight, String creatorName) throws WebServiceException {
    Page page = createPage(pageName, docID, pageNr, creatorName);
    page.setSize(createDimension(pageWidth, pageHeight));
    return page.getOid();
  }

  /**
   * Adds a rectangle to a page.
   */
  public String addRectangle(String rectName, String docID, int pageNr, int x, int y, int width,
      int height, String creatorName, String layerName) throws WebServiceException {
    Rectangle rectangle = IPaperInstanceManager.dressRectangle(
        createShape(rectName, docID, pageNr, creatorName, layerName), x, y, width, height);
    IPaper.collectionRectangles().add(rectangle);
    return rectangle.getOid();
  }

  /**
   * Adds a polygon to a page; its points arrive as the XStream XML of a list of points.
   */
  public String addPolygon(String polyName, String docID, int pageNr, String points,
      String creatorName, String layerName) throws WebServiceException {
    List<Point> coordinates = read(points);
    Shape shape = createShape(polyName, docID, pageNr, creatorName, layerName);
    List<org.sigtec.om.graphics2D.Point> vertices = Tool.createPoints(coordinates);
    for (org.sigtec.om.graphics2D.Point vertex : vertices) {
      IPaper.collectionPoints().add(vertex);
    }
    Polygon polygon = IPaperInstanceManager.dressPolygon(shape, vertices);
    IPaper.collectionPolygons().add(polygon);
    return polygon.getOid();
  }

  /**
   * Adds a circle to a page; its centre arrives as the XStream XML of a point.
   */
  public String addCircle(String circleName, String docID, int pageNr, String centre, int radius,
      String creatorName, String layerName) throws WebServiceException {
    Point c = read(centre);
    Circle circle = IPaperInstanceManager.dressCircle(
        createShape(circleName, docID, pageNr, creatorName, layerName), c.x, c.y, radius);
    IPaper.collectionCircles().add(circle);
    return circle.getOid();
  }

  /**
   * Adds an ellipse to a page; its centre arrives as the XStream XML of a point.
   */
  public String addEllipse(String ellipseName, String docID, int pageNr, String centre, int width,
      int height, String creatorName, String layerName) throws WebServiceException {
    Point c = read(centre);
    Ellipse ellipse = IPaperInstanceManager.dressEllipse(
        createShape(ellipseName, docID, pageNr, creatorName, layerName), c.x, c.y, width, height);
    IPaper.collectionEllipses().add(ellipse);
    return ellipse.getOid();
  }

  /**
   * Links the entities named as sources to the entities named as targets.
   */
  public String addLink(String name, String creatorName, List<String> sources,
      List<String> targets) throws WebServiceException {
    Individual creator = getIndividual(creatorName);
    List<Entity> from = getEntities(sources);
    List<Entity> to = getEntities(targets);
    Link link = IServer.createLink(name, creator);
    for (Entity source : from) {
      link.addSource(source);
    }
    for (Entity target : to) {
      link.addTarget(target);
    }
    return link.getOid();
  }

  /**
   * Creates an active component; its identifier names its logic.
   */
  public String addActiveComponent(String name, String identifier, int timeout,
      String creatorName) throws WebServiceException {
    return Resources.createActiveComponent(name, identifier, timeout, getIndividual(creatorName))
        .getOid();
  }

  /**
   * Creates an active component with parameters, which arrive as the XStream XML of a map.
   */
  public String addActiveComponentWithParam(String name, String identifier, int timeout,
      String creatorName, String parameters) throws WebServiceException {
    Map<String, String> values = read(parameters);
    ActiveComponent activeComponent = Resources.createActiveComponent(name, identifier, timeout,
        getIndividual(creatorName));
    setParameters(activeComponent, values);
    return activeComponent.getOid();
  }

  /**
   * Sets parameters, which arrive as the XStream XML of a map, on the named active component.
   */
  public String addACParameters(String acName, String parameters) throws WebServiceException {
    Map<String, String> values = read(parameters);
    Entity entity = IServer.getEntity(acName);
    if (!(entity instanceof ActiveComponent)) {
      throw new WebServiceException(UNKNOWN_ACTIVE_COMPONENT + acName + NOT_EXIST);
    }
    setParameters((ActiveComponent) entity, values);
    return entity.getOid();
  }

  /**
   * Commits the database.
   */
  public void commitDB() {
    LOGGER.info(COMMITTED);
  }

  /**
   * Carries out a command of the command servlets (e.g. SE, ACA) with the parameters, which
   * arrive as the XStream XML of a map, and answers the XML the servlet would. The command
   * {@link IPaperWSClient#COMMAND_LOAD} instead imports the iPaper XML file named by the
   * parameter {@link Parameter#URL} (a URL, a classpath resource or a file).
   */
  public String processCommand(String command, String parameters) throws WebServiceException {
    Map<String, String> values = read(parameters);
    HttpServletRequestImpl request = new HttpServletRequestImpl();
    request.addParameters(values);
    Element result = IPaperWSClient.COMMAND_LOAD.equals(command) ? load(values.get(Parameter.URL))
        : servlet.processCommand(command, request, RESPONSE);
    JdomDocument document = new JdomDocument(ROOT);
    if (result != null) {
      document.setContent(result);
    }
    StringWriter out = new StringWriter();
    servlet.transform(document, new PrintWriter(out), request);
    return out.toString();
  }

  // ------------------------------------------------------------------------
  // Helpers
  // ------------------------------------------------------------------------

  @SuppressWarnings("unchecked")
  private <T> T read(String xml) {
    return (T) xstream.fromXML(xml);
  }

  private static Element load(String url) throws WebServiceException {
    try (InputStream in = new URL(Database.resolveUrl(url)).openStream()) {
      return new JdomStatus(200, LOADED + JdomFactory.load(in).size());
    } catch (Exception e) {
      throw new WebServiceException(CANNOT_LOAD + url + "': " + e);
    }
  }

  private static Individual getIndividual(String name) throws WebServiceException {
    Individual individual = IServer.getIndividual(name);
    if (individual == null) {
      throw new WebServiceException(UNKNOWN_INDIVIDUAL + name + NOT_EXIST);
    }
    return individual;
  }

  private static List<Entity> getEntities(List<String> names) throws WebServiceException {
    List<Entity> result = new ArrayList<Entity>();
    for (String name : names) {
      Entity entity = IServer.getEntity(name);
      if (entity == null) {
        throw new WebServiceException(UNKNOWN_ENTITY + name + NOT_EXIST);
      }
      result.add(entity);
    }
    return result;
  }

  private static Document getDocument(String docID) throws WebServiceException {
    Document document = IPaper.getDocument(docID);
    if (document == null) {
      throw new WebServiceException(UNKNOWN_DOCUMENT + docID + NOT_EXIST);
    }
    return document;
  }

  private static Page getPage(String docID, int pageNr) throws WebServiceException {
    Page page = getDocument(docID).getPage(pageNr);
    if (page == null) {
      throw new WebServiceException(UNKNOWN_PAGE + pageNr + NOT_EXIST);
    }
    return page;
  }

  /**
   * Creates an entity of the type (resource or selector) made by the named individual.
   */
  private static Entity create(String type, String name, String creatorName)
      throws WebServiceException {
    Individual creator = getIndividual(creatorName);
    Entity entity = IServer.createEntity(type, null, name);
    entity.setAttributeValue(Schema.CREATOR, creator, false);
    return entity;
  }

  private static Dimension createDimension(int width, int height) {
    Dimension size = IPaper.createDimension(width, height);
    IPaper.collectionDimensions().add(size);
    return size;
  }

  private static Page createPage(String name, String docID, int number, String creatorName)
      throws WebServiceException {
    Document document = getDocument(docID);
    Page page = IPaperInstanceManager.dressPage(
        (Resource) create(Schema.TYPE_RESOURCE, name, creatorName), number);
    document.addResource(page);
    IPaper.collectionPages().add(page);
    return page;
  }

  /**
   * Creates a shape on the layer and the page; the caller gives it its form.
   */
  private static Shape createShape(String name, String docID, int pageNr, String creatorName,
      String layerName) throws WebServiceException {
    Page page = getPage(docID, pageNr);
    Layer layer = IServer.getLayer(layerName);
    if (layer == null) {
      throw new WebServiceException(UNKNOWN_LAYER + layerName + NOT_EXIST);
    }
    Selector selector = (Selector) create(Schema.TYPE_SELECTOR, name, creatorName);
    selector.setLayer(layer);
    Shape shape = IPaperInstanceManager.dressShape(selector);
    page.addSelector(shape);
    IPaper.collectionShapes().add(shape);
    return shape;
  }

  private static void setParameters(ActiveComponent activeComponent, Map<String, String> values) {
    for (Map.Entry<String, String> value : values.entrySet()) {
      activeComponent.setParameter(value.getKey(), value.getValue());
    }
  }
}

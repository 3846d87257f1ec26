package org.fenribex.ipaper.webservice.client;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

import org.fenribex.ipaper.webservice.client.ws.IPaperService;
import org.fenribex.ipaper.webservice.client.ws.IPaperWS;
import org.fenribex.ipaper.webservice.client.ws.WebServiceException_Exception;

/**
 * Definition of the IPaperWSClient class
 * 
 *
 */
public class IPaperWSClient
{

   /**
    * Cached client instances, keyed by endpoint
    */
   private static TreeMap<String, IPaperWSClient> instances = new TreeMap<String, IPaperWSClient>();
   /**
    * QName associated with the IPaperWS webservice.
    */
   private static final QName QNAME = new QName("http://server.webservice.ipaper.fenribex.org/",
            "IPaperWS");
   /**
    * WSDL suffix used when accessing the webservice.
    */
   protected static final String WSDL = "?wsdl";
   
   /**
    * Name of the load command
    */
   public static final String COMMAND_LOAD = "load";

   /**
    * Wrapper instance
    * @see IPaperWS
    */
   private IPaperWS server;
   
   /**
    * WebService instance
    * @see IPaperService  
    */
   private IPaperService iPaperService;
   
   /**
    * Serializes parameters, points and centres to XML
    */
   private XStream xstream;
   
   
   /**
    * LOGGER logging the system state
    */
   private static final Logger LOGGER = Logger.getLogger(IPaperWSClient.class.getName());

   /**
    * Constructor of IPaperWSClient
    * @param endpoint the url of the server
    */
   private IPaperWSClient(URL endpoint)
   {

      // Builds the service from the WSDL at the given URL. QNAME must match the service name
      // declared in that WSDL.
      server = new IPaperWS(endpoint, QNAME);
      // Every call goes through this port proxy. setEndPoint changes the address in its request
      // context, so later calls can go to a different host than the one the WSDL was read from.
      iPaperService = server.getIPaperServicePort();
      // DomDriver uses the platform DOM parser, so no separate XML pull parser library is needed
      // on the classpath.
      xstream = new XStream(new DomDriver());

   }

   /**
    * Returns the instance of the IPaperWSClient
    * @param endpoint a server address
    * @return IPaperWSClient an instance of IPaperWSClient 
    * @throws MalformedURLException if the specified endpoint doesn't have a valid format 
    */
   public static IPaperWSClient getInstance(String endpoint) throws MalformedURLException
   {
      // Get instance
      IPaperWSClient instance = instances.get(endpoint);

      // If NULL - create new one
      if (instance == null)
      {
         URL url = new URL(endpoint + WSDL);
         // If construction fails, the exception leaves before the put, so a failed endpoint is
         // never stored and the next call tries again.
         instance = new IPaperWSClient(url);
         // Store instance
         instances.put(endpoint, instance);

      }

      // Keys are compared as exact strings, so "…/iPaper" and "…/iPaper/" get separate clients.
      // Callers using the same string share one instance, including any address set through
      // setEndPoint. A null endpoint throws NullPointerException at the lookup.
      return instance;
   }

   /**
    * Sets the endpoint for the client program
    * @param endpoint a server address
    */
   public void setEndPoint(String endpoint)
   {
      ((BindingProvider) iPaperService).getRequestContext().put(
               BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);

   }

   /**
    * Adds a new Layer
    * @param name the name of the Layer
    * @see IPaperService 
    */
   public void addLayer(String name)
   {
      // The log line runs only after the server call returns. Any exception from the call skips
      // it.
      iPaperService.addLayer(name);
      LOGGER.info("The Layer [name='" + name + "'] has been added sucessfully");
   }

   /**
    * Adds a new Individual
    * @param name the name of the Individual
    * @param description a description of the Individual
    * @param login his login
    * @param password his password
    * @throws WebServiceException_Exception 
    * @see IPaperService 
    */
   public void addIndividual(String name, String description, String login, String password)
            throws WebServiceException_Exception
   {
      // The password is masked in the log, but name, description and login are written as given.
      iPaperService.addIndividual(name, description, login, password);
      LOGGER.info("The Individual [name='" + name + "', description='" + description + "', login='"
               + login + "', password='***'] has been added sucessfully");
   }

   /**
    * Addsd a new Link
    * @param name the name of the Link
    * @param creatorName the creator of the Link
    * @param sources the list of the sources
    * @param targets the list of the targets
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addLink(String name, String creatorName, Vector<String> sources,
            Vector<String> targets) throws WebServiceException_Exception
   {
      // sources and targets go to the server as separate lists, in that argument order. Swapping
      // them reverses the link direction that is sent.
      iPaperService.addLink(name, creatorName, sources, targets);

      // Callers must pass non-null vectors. toString() here runs after the server has already
      // accepted the link.
      LOGGER.info("The Link [name='" + name + "', creator='" + creatorName + "', sources='"
               + sources.toString() + "', targets='" + targets.toString()
               + "'] has been added sucessfully");

   }

   /**
    * Adds a new Active Component
    * @param name the name of the Active Component
    * @param identifier the identifier of the Active Component
    * @param timeout the timeout
    * @param creatorName the creator of the Active Component
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addActiveComponent(String name, String identifier, int timeout, String creatorName)
            throws WebServiceException_Exception
   {
      iPaperService.addActiveComponent(name, identifier, timeout, creatorName);

      LOGGER.info("The Active Component [name='" + name + "', identifier='" + identifier
               + "', timeout='" + timeout + "', creator='" + creatorName
               + "'] has been added sucessfully");
   }

   /**
    * Adds a new Active Component witch Parameter
    * @param name the name of the Active Component
    * @param identifier the identifier of the Active Component
    * @param timeout the timeout
    * @param creatorName the creator of the Active Component
    * @param parameters the parameters of the Active Component
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addActiveComponentWithParam(String name, String identifier, int timeout,
            String creatorName, HashMap<String, String> parameters)
            throws WebServiceException_Exception
   {

      // The map is sent as an XStream XML string, not as typed SOAP data. The server must read it
      // back with XStream under the same default aliases.
      String xml = xstream.toXML(parameters);
      iPaperService.addActiveComponentWithParam(name, identifier, timeout, creatorName, xml);

      LOGGER.info("The Active Component [name='" + name + "', identifier='" + identifier
               + "', timeout='" + timeout + "', creator='" + creatorName + "', parameters='"
               + parameters.toString() + "'] has been added sucessfully");
   }

   /**
    * Adds Active Component Parameters
    * @param acName the name of the Active Component
    * @param parameters the list of the parameters
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addACParameters(String acName, HashMap<String, String> parameters)
            throws WebServiceException_Exception
   {
      // Same XStream encoding as addActiveComponentWithParam. An empty map still sends a valid,
      // empty XML document.
      String xml = xstream.toXML(parameters);
      iPaperService.addACParameters(acName, xml);

      LOGGER.info("The Parameters [parameters='" + parameters.toString()
               + "'] has been added sucessfully to the AC '" + acName + "'");
   }

   /**
    * Commits the database
    * @see IPaperService
    */
   public void commitDB()
   {
      iPaperService.commitDB();
      LOGGER.info("The Database has been sucessfully committed");
   }

   /**
    * Executes a command on the server
    * @param command the name of the command
    * @param parameters the parameters of the command
    * @return the XML returned by the server
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public String processCommand(String command, HashMap<String, String> parameters)
            throws WebServiceException_Exception
   {
      // Command parameters are sent as XStream XML. COMMAND_LOAD is one such command name.
      String xmlParam = xstream.toXML(parameters);
      String xml = iPaperService.processCommand(command, xmlParam);

      LOGGER.info("The command <" + command + ">[parameters='" + parameters.toString()
               + "] has been executed sucessfully'");
      // The server's reply is returned as raw XML and is not parsed here. Interpreting it is left
      // to the caller.
      return xml;
   }

   /**
    * Adds a new Document
    * @param id the id of the Document
    * @param name the name of the Document
    * @param width the width of the Document
    * @param height the height of the Document
    * @param content the content of the Document
    * @param creatorName the creator of the Document
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addDocument(String id, String name, int width, int height, String content,
            String creatorName) throws WebServiceException_Exception
   {
      iPaperService.addDocument(id, name, width, height, content, creatorName);

      LOGGER.info("The Document [id='" + id + "', name='" + name + "', width='" + width
               + "', heigth='" + height + "', content='" + content + "', creator='" + creatorName
               + "'] has been added sucessfully");
   }

   /**
    * Adds a new Page
    * @param pageName the name of the new Page
    * @param docID the id of the Document
    * @param pageNr the Page number
    * @param creatorName the creator of the Page
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addPage(String pageName, String docID, int pageNr, String creatorName)
            throws WebServiceException_Exception
   {
      iPaperService.addPage(pageName, docID, pageNr, creatorName);

      LOGGER.info("The Page [pageName='" + pageName + "', pageNr='" + pageNr + "', creator='"
               + creatorName + "'] has been added sucessfully to the document '" + docID + "'");
   }

   /**
    * Adds a new Page with the given dimension
    * @param pageName the name of the new page
    * @param docID the id of the document
    * @param pageNr the page number
    * @param pageWidth the width of the page
    * @param pageHeight the height of the page
    * @param creatorName the creator of the page
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addPageWithDimension(String pageName, String docID, int pageNr, int pageWidth,
            int pageHeight, String creatorName) throws WebServiceException_Exception
   {
      // Unlike addPage, this call also sends the page size. The log below leaves the size out.
      iPaperService.addPageWithDimension(pageName, docID, pageNr, pageWidth, pageHeight,
               creatorName);
      LOGGER.info("The Page [pageName='" + pageName + "', pageNr='" + pageNr + "', creator='"
               + creatorName + "'] has been added sucessfully to the document '" + docID + "'");
   }

   /**
    * Adds a new Rectangle
    * @param rectName the name of the new rectangle
    * @param docID the id of the document
    * @param pageNr the page number
    * @param x the x position of the rectangle
    * @param y the y position of the rectangle
    * @param width the width of the rectangle
    * @param height the height of the rectangle
    * @param creatorName the creator of the rectangle
    * @param layerName tge layer of the rectangle
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addRectangle(String rectName, String docID, int pageNr, int x, int y, int width,
            int height, String creatorName, String layerName) throws WebServiceException_Exception
   {
      iPaperService.addRectangle(rectName, docID, pageNr, x, y, width, height, creatorName,
               layerName);
      LOGGER.info("The Rectangle [rectName='" + rectName + "', pageNr='" + pageNr + "', x='" + x
               + "', y='" + y + "', width='" + width + "', height='" + height + "', creator='"
               + creatorName + "', layer='" + layerName + "'] has been added sucessfully to the document '"
               + docID + "'");
   }

   /**
    * Adds a new Polygon
    * @param polyName the name of the new polygon
    * @param docID the id of the document
    * @param pageNr the page number
    * @param points the list of the points
    * @param creatorName the creator of the polygon
    * @param layerName the layer of the polygon
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addPolygon(String polyName, String docID, int pageNr, Vector<Point> points, String creatorName, String layerName) throws WebServiceException_Exception
   {
      // The whole vector is serialised in order, so the points reach the server in the order they
      // were added.
      String xmlPoints = xstream.toXML(points);
      iPaperService.addPolygon(polyName, docID, pageNr, xmlPoints, creatorName, layerName);
      LOGGER.info("The Polygon [polyName='" + polyName + "', pageNr='" + pageNr + "', points='"
               + points.toString() + "', creator='" + creatorName + "', layer='" + layerName 
               + "'] has been added sucessfully to the document '" + docID + "'");
   }

   /**
    * Adds a new Circle
    * @param circleName the name of the circle
    * @param docID the id of the document
    * @param pageNr the page number
    * @param centre the centre of the circle
    * @param radius the radius of the circle
    * @param creatorName the creator of the circle
    * @param layerName the layer of the circle
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addCircle(String circleName, String docID, int pageNr, Point centre, int radius, String creatorName, String layerName) throws WebServiceException_Exception
   {
      // Only the centre goes as XML, and the radius is sent as a plain int. A null centre fails at
      // centre.toString() below, after the server call.
      String xmlCentre = xstream.toXML(centre);
      iPaperService.addCircle(circleName, docID, pageNr, xmlCentre, radius, creatorName, layerName);
      LOGGER.info("The Circle [circleName='" + circleName + "', pageNr='" + pageNr + "', centre='"
               + centre.toString() + "', radius='" + radius + "', creator='" + creatorName  + "', layer='" + layerName
               + "'] has been added sucessfully to the document '" + docID + "'");

   }

   /**
    * Adds a new Ellipse
    * @param ellipseName the name of the ellipse
    * @param docID the id of the document
    * @param pageNr the page number
    * @param centre the centre of the ellipse
    * @param width the width of the ellipse
    * @param height the height of the ellipse
    * @param creatorName the creator of the ellipse
    * @param layerName the layer of the ellipse
    * @throws WebServiceException_Exception
    * @see IPaperService
    */
   public void addEllipse(String ellipseName, String docID, int pageNr, Point centre, int width, int height, String creatorName, String layerName) throws WebServiceException_Exception
   {
      // Same encoding as addCircle. The centre goes as XStream XML, and width and height as plain
      // ints.
      String xmlCentre = xstream.toXML(centre);
      iPaperService.addEllipse(ellipseName, docID, pageNr, xmlCentre, width, height, creatorName, layerName);
      LOGGER.info("The Ellipse [ellipseName='" + ellipseName + "', pageNr='" + pageNr + "', centre='"
               + centre.toString() + "', width='" + width + "', height='" + height + "', creator='" + creatorName   + "', layer='" + layerName
               + "'] has been added sucessfully to the document '" + docID + "'");
      
   }

}

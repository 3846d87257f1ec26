package org.fenribex.ipaper.activecomponent.util;

import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.sigtec.ink.Note;
import org.sigtec.ink.input.Location;
import org.sigtec.ink.jdom.JdomNote;
import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.directaccess.IPaperDirectAccess;
import org.fenribex.ipaper.jdom.JdomIPaper;
import org.fenribex.ipaper.util.XMLTool;
import org.fenribex.ipaper.webservice.client.IPaperWSClient;
import org.fenribex.ipaper.webservice.client.ws.WebServiceException_Exception;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;
import org.fenribex.iserver.activecomponent.util.MultiPartFormOutputStream;

/**
 * Each action goes one of three ways, chosen by serverType: the web service client ("ws"),
 * in-process direct access ("direct"), or an HTTP POST to a servlet on the stored host (any other
 * value, "default" at start).
 */
public class Request extends org.fenribex.iserver.activecomponent.util.Request
{

   private HostConfiguration hostConfiguration;

   private int timeOut;

   /** web service */
   private IPaperWSClient webserviceClient;

   /** class access */
   private IPaperDirectAccess iPaperDirectAccess;

   /** Server type that will be used */
   private String serverType = "default";

   /** Default URL */
   private static final String DEFAULT_URI = "localhost";

   /** Timeout in ms. */
   private static final int DEFAULT_TIMEOUT = 10000;

   /** The logger for this class. */
   private static final Logger LOGGER = Logger.getLogger(Request.class.getName());

   /** The user agent of the iPaper Client. */
   public static final String USER_AGENT_IPAPER_CLIENT = "ipaperClient";

   /** The default image prefix. */
   private static final String IMAGE_PREFIX = "image";

   private static final String SEND_REQUEST = "Sending request to servlet: ";

   private static final String REQUEST_FAILED = "Request failed. Server returned with status code, message :";

   private static final String RESPONSE_FAILED = "The response was: ";

   private static final String NO_RESPONSE = "No response from server : ";

   private static final String TIMEOUT = "No response from server. Stoped execution due to timeout!";

   private static final String IO_EXCEPTION = "IO exception. Could not contact the server.";

   private static final String IMAGE_REQUEST = "Sending upload image request: ";

   private static final String NOTE_REQUEST = "Sending upload note request";

   private static final String MALFORMED_URL = "Malformed URL: ";
   
   private static final String RESPONSE = "Response = '";
   
   private static final String NO_CONNECTION = "No connection to server : ";
   
   private static final String NO_SHAPE_SELECTOR = "Error while getting selector shape!";
   
   // =================================================================================
   // SERVER TYPES
   // =================================================================================
   
   private static final String SERVER_TYPE_WS = "ws";
   
   private static final String SERVER_TYPE_DIRECT = "direct";

   // =================================================================================
   // METHODS
   // =================================================================================

   /**
    * Default Constructor. Sets the URI for the server to the local host and
    * the timeout at 10'000 ms.
    * 
    * @sideeffect Sets the target host name for the servlet to "localhost".
    */
   public Request()
   {
      HostConfiguration defaultHost = new HostConfiguration();
      defaultHost.setHost(DEFAULT_URI);
      hostConfiguration = defaultHost;
      timeOut = DEFAULT_TIMEOUT;
   }


   /**
    * Constructor which sets the Host to which the request will be send.
    * 
    * @param hostConfiguration
    *           The HostConfiguration of the host to which the request will be
    *           send.
    * @param timeOut
    *           The timeout in ms.
    */
   public Request(HostConfiguration hostConfiguration, int timeOut)
   {
      this.hostConfiguration = hostConfiguration;
      this.timeOut = timeOut;
   }


   /**
    * sets the server type and if web service, also the web service end point
    * 
    * @param serverType
    * @param endPoint
    * @throws MalformedURLException
    */
   public void setServerType(String serverType, String endPoint) throws MalformedURLException
   {
      // An unrecognised type leaves serverType and both clients as they were. A null serverType
      // throws NullPointerException. endPoint is only read for "ws".
      if (serverType.equals(SERVER_TYPE_WS))
      {
         this.serverType = SERVER_TYPE_WS;
         webserviceClient = IPaperWSClient.getInstance(endPoint);

      }
      else if (serverType.equals(SERVER_TYPE_DIRECT))
      {
         this.serverType = SERVER_TYPE_DIRECT;
         iPaperDirectAccess = IPaperDirectAccess.getInstance();
      }
   }


   /**
    * Builds the POST-request, send it to the set HostConfiguration, extracts
    * the selector-shape out of the response stream and returns it.
    * 
    * @param stub
    *           the ActiveComponentStub that will be sent to the server.
    * @param servletPath
    *           The path of the servlet.
    * @return The selector-shape that was extracted form the response-stream
    */
   public Shape getSelectorForStub(ActiveComponentStub stub, String servletPath, Location location)
   {
      // web service 
      if (SERVER_TYPE_WS.equals(serverType))
      {
         try
         {
            // These are the servlet branch's parameters without "mime" and "c". The command "ACA"
            // is passed to processCommand instead, and "shape" is sent empty.
            final HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("identifier", stub.getIdentifier());
            parameters.put("shape", "");
            parameters.put("document", location.getID());
            parameters.put("page", Integer.toString(location.getPage()));
            parameters.put("x", Integer.toString(location.getPosition().x));
            parameters.put("y", Integer.toString(location.getPosition().y));

            final String response = webserviceClient.processCommand("ACA", parameters);
            LOGGER.log(Level.INFO, RESPONSE + response + "'");
            return XMLTool.getShape(response);
         }
         catch (WebServiceException_Exception e)
         {
            LOGGER.log(Level.SEVERE, NO_SHAPE_SELECTOR);
         }
         // Only reached after a web-service exception. Callers get null, the same as when no shape
         // is found.
         return null;
      }
      // class access
      else if (SERVER_TYPE_DIRECT.equals(serverType))
      {
         // servletPath is not used here.
         return iPaperDirectAccess.processActiveComponentAction(stub, location);
      }
      else
      // default server 
      {
         // The servlet path is appended directly to the host URL with no separator, so it must
         // carry its own leading slash.
         PostMethod request = new PostMethod(hostConfiguration.getHostURL().toString() + servletPath);

         request.addParameter("mime", MIME.toString(25));
         request.addParameter("c", "ACA");
         request.addParameter("identifier", stub.getIdentifier());
         request.addParameter("shape", "");
         request.addParameter("document", location.getID());
         request.addParameter("page", Integer.toString(location.getPage()));
         request.addParameter("x", Integer.toString(location.getPosition().x));
         request.addParameter("y", Integer.toString(location.getPosition().y));

         // Null covers a non-200 status, a timeout and an I/O failure. All of these give a null
         // shape.
         InputStream inputStream = sendRequest(request, hostConfiguration);
         if (inputStream == null)
         {
            LOGGER.log(Level.SEVERE, NO_SHAPE_SELECTOR);
            return null;
         }
         try
         {
            String response = IOUtils.toString(inputStream);
            return XMLTool.getShape(response);
         }
         catch (IOException e)
         {
            LOGGER.log(Level.SEVERE, NO_SHAPE_SELECTOR);
         }
      }
      return null;
   }


   /**
    * The note is serialised to iPaper XML and put in "note". setParameter replaces any earlier
    * "note" value. The response stream is not read; true if the server answered with status 200.
    */
   public boolean uploadNote(ActiveComponentStub stub, String servletPath, Note note)
   {
      System.out.println("%%%%%%%% Servlet PATH = " + servletPath);
      PostMethod request = new PostMethod(hostConfiguration.getHostURL().toString() + servletPath);

      request.addParameter("mime", MIME.toString(25));
      request.addParameter("c", "ACA");
      request.addParameter("identifier", stub.getIdentifier());

      JdomDocument ipaperDocument = new JdomIPaper();
      ipaperDocument.setContent(new JdomNote(note));
      String capturedNote = ipaperDocument.toXml();
      request.setParameter("note", capturedNote);

      boolean sent = sendRequest(request, hostConfiguration) != null;
      request.releaseConnection();
      return sent;
   }


   /**
    * Send the PostMethod to the stored HostConfiguration.
    * 
    * @param request
    *           The PostMethod with all the parameters.
    * @sideeffect Uses the stored timeout.
    * @return The response InputStream or <code>NULL</code> if server doesnt
    *         answers.
    */
   public InputStream sendRequest(PostMethod request)
   {
      return sendRequest(request, this.hostConfiguration, timeOut);
   }


   /**
    * Send a PostMethod to the stored HostConfiguration with a given timout (ms)
    * 
    * @param request
    *           The PostMethod with all the parameters.
    * @param timeout
    *           The timeout in ms.
    * @return The response InputStream or <code>NULL</code> if server doesn't
    *         answers.
    */
   public InputStream sendRequest(PostMethod request, int timeout)
   {
      return sendRequest(request, this.hostConfiguration, timeout);
   }


   /**
    * Sends the postMethod via the given HostConfiguration with the stored
    * timeout and returns the resulting IntputStream.
    * 
    * @param request
    *           The PostMethod with all the parameters.
    * @param targetServlet
    *           The HostConfiguration of the target host.
    * @return the resulting Inputstream or NULL when server doesn't answers
    */
   public InputStream sendRequest(PostMethod request, HostConfiguration targetServlet)
   {
      return sendRequest(request, targetServlet, timeOut);

   }


   /**
    * Sends the postMethod via the given HostConfiguration and returns the
    * resulting IntputStream.
    * 
    * @param postMethod
    *           The post containing all the request arguments.
    * @param targetServlet
    *           The HostConfiguration of the host to which this method will be
    *           send. If NULL, a warning is logged and no HostConfiguration is
    *           set on the client.
    * @return The resulting InputStream of the Servers answer or NULL when
    *         server did not answer.
    */
   public InputStream sendRequest(PostMethod postRequest, HostConfiguration targetServlet, int timeout)
   {
      // A new HttpClient is made per call, so the timeout and host configuration of one request
      // never carry over to the next.
      try
      {
         LOGGER.log(Level.INFO, SEND_REQUEST + postRequest.getURI());
         HttpClient httpClient = new HttpClient();
         httpClient.setTimeout(timeout);
         postRequest.setRequestHeader("User-Agent", USER_AGENT_IPAPER_CLIENT);

         // A null host configuration is only logged, and the client keeps its own default. The
         // request then depends on the URI already set on the method.
         if (targetServlet != null)
         {
            httpClient.setHostConfiguration(targetServlet);
         }
         else
         {
            LOGGER.log(Level.WARNING, "No HostConfiguration set!");
         }

         httpClient.executeMethod(postRequest);

         // Any status other than 200, including other 2xx codes, counts as failure and returns
         // null. The body is only logged at FINE.
         if (postRequest.getStatusCode() != HttpStatus.SC_OK)
         {
            LOGGER.log(Level.WARNING, REQUEST_FAILED + postRequest.getStatusCode() + ", " + postRequest.getStatusText());
            LOGGER.log(Level.FINE, RESPONSE_FAILED + postRequest.getResponseBodyAsString());
            return null;
         }
         // The stream is returned unread, and the caller is responsible for consuming it.
         InputStream inputStream = postRequest.getResponseBodyAsStream();
         if (inputStream != null)
         {
            return inputStream;
         }
         else
         {
            LOGGER.log(Level.WARNING, NO_RESPONSE + postRequest.getHostConfiguration().getHost().toString());
            return null;
         }
      }
      catch (SocketTimeoutException e)
      {
         LOGGER.log(Level.WARNING, TIMEOUT);
         return null;
      }
      catch (MalformedURLException e)
      {
         LOGGER.log(Level.WARNING, MALFORMED_URL + e.getMessage());
         return null;
      }
      catch (IOException e)
      {
         LOGGER.log(Level.WARNING, IO_EXCEPTION);
         return null;
      }

   }


   /**
    * The file name is "image" plus the current milliseconds plus an extension. Two uploads in the
    * same millisecond produce the same name.
    */
   public void uploadImage(BufferedImage image, String uri, String uploadParameter)
   {

      String imageName = IMAGE_PREFIX + System.currentTimeMillis() + "." + MIME.getExtension(16);

      URL url = null;
      URLConnection urlConn = null;

      try
      {
         url = new URL(uri);
         LOGGER.log(Level.FINE, IMAGE_REQUEST + uri);
      }
      catch (MalformedURLException e)
      {
         LOGGER.log(Level.WARNING, MALFORMED_URL + e.getMessage());
      }

      // The same boundary must appear in the Content-Type header and in the stream, or the server
      // cannot split the parts.
      String boundary = MultiPartFormOutputStream.createBoundary();

      try
      {
         urlConn = MultiPartFormOutputStream.createConnection(url);
         urlConn.setRequestProperty("User-Agent", USER_AGENT_IPAPER_CLIENT);
         urlConn.setRequestProperty("Accept", "*/*");
         urlConn.setRequestProperty("Content-Type", MultiPartFormOutputStream.getContentType(boundary));

         // Create the multipart output stream
         MultiPartFormOutputStream out = new MultiPartFormOutputStream(urlConn.getOutputStream(), boundary);

         try
         {
            out.writeImageFile(uploadParameter, "multipart/form-data", imageName, image);
            // The handoff name is set before the stream is closed and before any response is read,
            // so it is registered even if the upload later fails.
            PenClient.getInstance().setHandoff(imageName);
         }
         finally
         {
            out.close();
         }

         // With URLConnection, calling getInputStream is what completes the exchange. The body is
         // only logged.
         LOGGER.log(Level.FINE, RESPONSE + IOUtils.toString(urlConn.getInputStream()));
      }
      catch (IOException e)
      {
         LOGGER.log(Level.WARNING, NO_CONNECTION + e.getMessage());
      }

   }


   /**
    * The note is sent as a plain form field under uploadParameter, not as a file part. Returns the
    * raw response body, or null if the connection fails with an IOException.
    */
   public static String uploadNote(Note note, URI uri, String uploadParameter)
   {

      URL url = null;
      URLConnection urlConn = null;

      try
      {
         url = new URL(uri.toString());
         LOGGER.log(Level.INFO, NOTE_REQUEST + uri.toString());
      }
      catch (MalformedURLException e)
      {
         LOGGER.log(Level.WARNING, MALFORMED_URL + e.getMessage());
      }

      String boundary = MultiPartFormOutputStream.createBoundary();
      System.out.println("UPLOAD NOTE TO " + uri.toString());
      try
      {
         urlConn = MultiPartFormOutputStream.createConnection(url);
         urlConn.setRequestProperty("User-Agent", USER_AGENT_IPAPER_CLIENT);
         urlConn.setRequestProperty("Accept", "*/*");
         urlConn.setRequestProperty("Content-Type", MultiPartFormOutputStream.getContentType(boundary));

         // Create the multipart output stream
         MultiPartFormOutputStream out = new MultiPartFormOutputStream(urlConn.getOutputStream(), boundary);

         JdomDocument ipaperDocument = new JdomDocument("ipaper");
         ipaperDocument.setContent(new JdomNote(note));

         out.writeField(uploadParameter, ipaperDocument.toXml());

         out.close();

         // Reading the input stream completes the request. The body is returned unparsed.
         return IOUtils.toString(urlConn.getInputStream());
      }
      catch (IOException e)
      {
         LOGGER.log(Level.WARNING, NO_CONNECTION + e.getMessage());
         return null;
      }

   }


   /**
    * returns the host configuration.
    * 
    * @return Hostconfiguration
    */
   public HostConfiguration getHostConfiguration()
   {
      return hostConfiguration;
   }

}

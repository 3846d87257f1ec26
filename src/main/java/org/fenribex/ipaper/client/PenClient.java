package org.fenribex.ipaper.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.methods.PostMethod;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.om.util.Database;
import org.sigtec.util.MIME;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.activecomponent.util.Request;
import org.fenribex.ipaper.directaccess.IPaperDirectAccess;
import org.fenribex.ipaper.webservice.client.IPaperWSClient;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;
import org.fenribex.iserver.activecomponent.util.ActiveComponentTool;

/**
 * The <code>PenClient</code> is the runtime of a pen client: it holds the
 * settings, the request sender to the iPaper server and the active component
 * stub that currently takes the pen input. Every event that is not taken by
 * that stub starts a search at its location: an active component found there
 * becomes the new stub, anything else is opened in the browser.
 */
public class PenClient {

  //--------------------------------------------------------------------------
  // constants
  //

  private static final Logger LOGGER = Logger.getLogger(PenClient.class
      .getName());

  /** Property key of the server host, e.g. http://localhost:8080. */
  public static final String SERVER_HOST = "serverHost";

  /** Property key of the request timeout in ms. */
  public static final String TIMEOUT = "timeout";

  /** Property key of the server type: servlet (default), ws or direct. */
  public static final String SERVER_TYPE = "serverType";

  /** Property key of the web service end point (server type ws). */
  public static final String SERVER_END_POINT = "serverEndPoint";

  /** Property key of the command servlet URL opened in the browser. */
  public static final String REQUEST_PATH = "requestPath";

  /** Property key of the server-relative path of the client servlet. */
  public static final String SERVLET_PATH = "servletPath";

  /** Property key of the minimal time in ms between two accepted locations. */
  public static final String MIN_WAIT_TIME = "minWaitTime";

  /** Property key of the time in ms a request may take before a new one is accepted. */
  public static final String MAX_PROCESSING_TIME = "maxProcessingTime";

  private static final String DEFAULT_SERVER_HOST = "http://localhost:8080";

  private static final int DEFAULT_TIMEOUT = 10000;

  private static final String DEFAULT_SERVER_TYPE = "servlet";

  private static final String DEFAULT_END_POINT = "http://localhost:8080/iPaper";

  private static final String DEFAULT_SERVLET_PATH = "/IPaperClientServlet";

  private static final String DEFAULT_REQUEST_PATH = DEFAULT_SERVER_HOST
      + DEFAULT_SERVLET_PATH;

  private static final long DEFAULT_MIN_WAIT_TIME = 1000;

  private static final long DEFAULT_MAX_PROCESSING_TIME = 10000;

  private static final String SOUND_REQUEST = "sound.request";

  private static final String SERVER_TYPE_WS = "ws";

  private static final String SERVER_TYPE_DIRECT = "direct";

  private static final String ACTIVE_COMPONENT = "activeComponent";

  private static final String COMMAND_SEARCH = "SE";

  private static final String WRONG_HOST = "Invalid server host: ";

  private static final String WRONG_END_POINT = "Invalid server end point: ";

  private static final String NO_LOCATION = "No location to search for: ";

  private static final String SEARCH_FAILED = "Search failed at ";

  private static final String NEW_STUB = "Active component started: ";

  private static final String STUB_FAILED = "Active component could not be started: ";

  private static final String NO_SOUND = "Cannot play sound ";

  //--------------------------------------------------------------------------
  // class variables
  //

  private static PenClient instance;

  //--------------------------------------------------------------------------
  // instance variables
  //

  /**
   * Sends the requests of the client and of its active component stubs to
   * the iPaper server.
   */
  public Request requestSender;

  private Configuration properties;

  private String serverType = DEFAULT_SERVER_TYPE;

  private String serverEndPoint = DEFAULT_END_POINT;

  private String requestPath = DEFAULT_REQUEST_PATH;

  private String servletPath = DEFAULT_SERVLET_PATH;

  private volatile long minWaitTime = DEFAULT_MIN_WAIT_TIME;

  private long maxProcessingTime = DEFAULT_MAX_PROCESSING_TIME;

  private volatile long lastRequestTime;

  private volatile boolean processing;

  private volatile ActiveComponentStub stub;

  private volatile Object handoff;

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a client with the default settings and no properties.
   */
  protected PenClient() {
    requestSender = new Request();
  }

  /**
   * Creates a client from the given settings and installs it as the
   * instance returned by <code>getInstance</code>.
   * 
   * @param properties
   *          the settings of the client.
   */
  protected PenClient(Configuration properties) {
    this.properties = properties;
    serverType = properties.getString(SERVER_TYPE, DEFAULT_SERVER_TYPE);
    serverEndPoint = properties.getString(SERVER_END_POINT, DEFAULT_END_POINT);
    requestPath = properties.getString(REQUEST_PATH, DEFAULT_REQUEST_PATH);
    servletPath = properties.getString(SERVLET_PATH, DEFAULT_SERVLET_PATH);
    minWaitTime = properties.getLong(MIN_WAIT_TIME, DEFAULT_MIN_WAIT_TIME);
    maxProcessingTime = properties.getLong(MAX_PROCESSING_TIME,
        DEFAULT_MAX_PROCESSING_TIME);
    String host = properties.getString(SERVER_HOST, DEFAULT_SERVER_HOST);
    HostConfiguration hostConfiguration = new HostConfiguration();
    try {
      hostConfiguration.setHost(new URI(host, false));
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, WRONG_HOST + host, e);
    }
    requestSender = new Request(hostConfiguration, properties.getInt(TIMEOUT,
        DEFAULT_TIMEOUT));
    try {
      requestSender.setServerType(serverType, serverEndPoint);
    } catch (MalformedURLException e) {
      LOGGER.log(Level.SEVERE, WRONG_END_POINT + serverEndPoint, e);
    }
    instance = this;
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the running client, or a client with the default settings and
   * no properties if none has been created yet.
   */
  public static synchronized PenClient getInstance() {
    if (instance == null) {
      instance = new PenClient();
    }
    return instance;
  }

  /**
   * Returns the settings of the client, or null if it has none.
   */
  public Configuration getProperties() {
    return properties;
  }

  /**
   * Hands the event to the running active component stub if it accepts it.
   * Otherwise the stub is finished and the location of the event is searched
   * on the server: an active component found there is started as the new
   * stub, anything else is opened in the browser. Stubs call this method from
   * their own <code>processEvent</code> to pass on an event they do not
   * take.
   * 
   * @param event
   *          the pen event.
   */
  public void processListenerEvent(IPaperEvent event) {
    ActiveComponentStub current = stub;
    if (current != null && !current.isDone() && current.acceptEvent(event)) {
      current.processEvent(event);
      if (current.isDone()) {
        finish(current);
      }
      return;
    }
    // The event itself is read, because events without an input device cannot
    // look their location up in a buffer.
    if (!(event.getEvent() instanceof TimestampedLocation)) {
      LOGGER.fine(NO_LOCATION + event.getEvent());
      return;
    }
    TimestampedLocation location = (TimestampedLocation) event.getEvent();
    if (current != null) {
      finish(current);
    }
    processing = true;
    lastRequestTime = location.getTimestamp();
    try {
      ActiveComponentStub found = search(location);
      playSound(SOUND_REQUEST);
      if (found == null) {
        SearchTool.search(getRequestPath(), location);
      } else {
        try {
          found.init(new IPaperConfiguration(servletPath), event);
          stub = found;
          LOGGER.info(NEW_STUB + found.getIdentifier());
        } catch (RuntimeException e) {
          LOGGER.log(Level.SEVERE, STUB_FAILED + found.getIdentifier(), e);
        }
      }
    } finally {
      processing = false;
    }
  }

  /**
   * Plays the sound file named by the given property. Nothing happens if the
   * property is not set or no sound device exists.
   * 
   * @param key
   *          the property key of the sound file, e.g. "sound.request".
   */
  public void playSound(String key) {
    String file = properties == null ? null : properties.getString(key);
    if (file == null || file.length() == 0
        || AudioSystem.getMixerInfo().length == 0) {
      return;
    }
    try {
      final Clip clip = AudioSystem.getClip();
      clip.addLineListener(e -> {
        if (e.getType() == LineEvent.Type.STOP) {
          clip.close();
        }
      });
      clip.open(AudioSystem.getAudioInputStream(new URL(Database
          .resolveUrl(file))));
      clip.start();
    } catch (Exception e) {
      LOGGER.log(Level.WARNING, NO_SOUND + file, e);
    }
  }

  public long getMinWaitTime() {
    return minWaitTime;
  }

  public void setMinWaitTime(long minWaitTime) {
    this.minWaitTime = minWaitTime;
  }

  public long getMaxProcessingTime() {
    return maxProcessingTime;
  }

  /**
   * Returns the time stamp of the event that started the last search.
   */
  public long getLastRequestTime() {
    return lastRequestTime;
  }

  /**
   * True while no active component stub takes the pen input.
   */
  public boolean isBrowsing() {
    ActiveComponentStub current = stub;
    return current == null || current.isDone();
  }

  /**
   * True while a search is running.
   */
  public boolean isProcessing() {
    return processing;
  }

  /**
   * Returns the URL of the command servlet opened in the browser.
   */
  public String getRequestPath() {
    return requestPath;
  }

  /**
   * Returns the server-relative path of the client servlet.
   */
  public String getServletPath() {
    return servletPath;
  }

  /**
   * Returns the object one active component stub leaves for the next one.
   */
  public Object getHandoff() {
    return handoff;
  }

  public void setHandoff(Object handoff) {
    this.handoff = handoff;
  }

  //--------------------------------------------------------------------------
  // private
  //

  /**
   * Finishes the stub unless it has been finished already.
   */
  private void finish(ActiveComponentStub done) {
    synchronized (this) {
      if (stub != done) {
        return;
      }
      stub = null;
    }
    done.finish();
  }

  /**
   * Searches the location on the server of the configured type and returns
   * the stub of the active component found there, or null.
   */
  private ActiveComponentStub search(TimestampedLocation location) {
    if (SERVER_TYPE_DIRECT.equals(serverType)) {
      return IPaperDirectAccess.getInstance().processSearch(location);
    }
    try {
      SAXBuilder builder = new SAXBuilder();
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document response;
      if (SERVER_TYPE_WS.equals(serverType)) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("document", location.getID());
        parameters.put("page", Integer.toString(location.getPage()));
        parameters.put("x", Integer.toString(location.getPosition().x));
        parameters.put("y", Integer.toString(location.getPosition().y));
        response = builder.build(new StringReader(IPaperWSClient.getInstance(
            serverEndPoint).processCommand(COMMAND_SEARCH, parameters)));
      } else {
        PostMethod request = new PostMethod(requestSender
            .getHostConfiguration().getHostURL()
            + servletPath);
        request.addParameter("mime", MIME.toString(25));
        request.addParameter("c", COMMAND_SEARCH);
        request.addParameter("document", location.getID());
        request.addParameter("page", Integer.toString(location.getPage()));
        request.addParameter("x", Integer.toString(location.getPosition().x));
        request.addParameter("y", Integer.toString(location.getPosition().y));
        InputStream in = requestSender.sendRequest(request);
        if (in == null) {
          return null;
        }
        response = builder.build(in);
      }
      // The found element is the first child of the root, as XMLTool reads it.
      Element result = (Element) response.getRootElement().getChildren().get(0);
      if (result.getName().equalsIgnoreCase(ACTIVE_COMPONENT)) {
        return ActiveComponentTool.getStub(result);
      }
    } catch (Exception e) {
      LOGGER.log(Level.WARNING, SEARCH_FAILED + location, e);
    }
    return null;
  }

}

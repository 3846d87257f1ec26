package org.fenribex.ipaper.client;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.sigtec.om.util.Database;
import org.fenribex.ipaper.io.PaperWorksReader;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * The <code>IPaperClient</code> is the pen client of the client applications.
 * Its settings come from a property file on the class path holding the
 * defaults and from the property file of the application, whose values take
 * precedence. Once created it is the instance returned by
 * <code>PenClient.getInstance()</code>.
 */
public class IPaperClient extends PenClient {

  //--------------------------------------------------------------------------
  // constants
  //

  private static final Logger LOGGER = Logger.getLogger(IPaperClient.class
      .getName());

  /** Property key of the whitespace separated list of input device names. */
  public static final String INPUT_DEVICE = "inputDevice";

  /** Property key of the TCP ports of the socket pens. */
  public static final String MAGICOMM_SOCKET_PORT = "magicommSocketPort";

  /** Property key of the serial ports of the Magicomm pens. */
  public static final String MAGICOMM_PORT = "magicommPort";

  /** Property key of the serial ports of the Nokia pens. */
  public static final String NOKIA_PORT = "nokiaPort";

  /** Property key of the serial ports of the PaperWorks readers. */
  public static final String PAPER_WORKS_READER_PORT = "paperWorksReaderPort";

  /** Property key of the PaperWorks barcode mappings file. */
  public static final String PAPER_WORKS_MAPPINGS = "paperWorksMappings";

  /** Property key of the serial port of the Agilent barcode reader. */
  public static final String AGILENT_PORT = "agilentPort";

  /** Property key of the Anoto mappings file. */
  public static final String ANOTO_MAPPINGS = "anotoMappings";

  /** Property key of the iPaper data file loaded by <code>loadDB</code>. */
  public static final String DATA_FILE = "dataFile";

  private static final String NO_PROPERTIES = "Cannot read property file ";

  private static final String NO_DATA_FILE = "No data file set (property '"
      + DATA_FILE + "').";

  private static final String DB_LOADED = "Loaded objects from ";

  private static final String DB_FAILED = "Cannot load data file ";

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates the client from the two property files and makes it the running
   * pen client.
   * 
   * @param defaultsResource
   *          the class path resource with the default settings.
   * @param propertyFile
   *          the property file of the application.
   */
  public IPaperClient(String defaultsResource, String propertyFile) {
    super(loadProperties(defaultsResource, propertyFile));
    String paperWorksMappings = getProperties().getString(PAPER_WORKS_MAPPINGS);
    if (paperWorksMappings != null) {
      PaperWorksReader.loadMappings(paperWorksMappings);
    }
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the whitespace separated list of input device names.
   */
  public String getInputDevice() {
    return getProperties().getString(INPUT_DEVICE, "");
  }

  public String getMagicommSocketPort() {
    return getProperties().getString(MAGICOMM_SOCKET_PORT, "");
  }

  public String getMagicommPort() {
    return getProperties().getString(MAGICOMM_PORT, "");
  }

  public String getNokiaPort() {
    return getProperties().getString(NOKIA_PORT, "");
  }

  public String getPaperWorksReaderPort() {
    return getProperties().getString(PAPER_WORKS_READER_PORT, "");
  }

  public String getAgilentPort() {
    return getProperties().getString(AGILENT_PORT, "");
  }

  /**
   * Returns the name of the Anoto mappings file, or null if none is set.
   */
  public String getAnotoMappings() {
    return getProperties().getString(ANOTO_MAPPINGS);
  }

  /**
   * Adds the listener to each of the pens.
   * 
   * @param pens
   *          the pens.
   * @param listener
   *          the listener.
   */
  public void addListenerToPens(List<? extends InputDevice> pens,
      InputDeviceEventListener listener) {
    for (InputDevice pen : pens) {
      pen.addInputDeviceEventListener(listener);
    }
  }

  /**
   * Loads the iPaper data file named by the property <code>dataFile</code>
   * (a class path resource or a file) into the local database, which the
   * server type "direct" searches.
   */
  public void loadDB() {
    String dataFile = getProperties().getString(DATA_FILE);
    if (dataFile == null) {
      LOGGER.warning(NO_DATA_FILE);
      return;
    }
    try {
      InputStream in = new URL(Database.resolveUrl(dataFile)).openStream();
      try {
        LOGGER.info(DB_LOADED + dataFile + ": " + JdomFactory.load(in).size());
      } finally {
        in.close();
      }
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, DB_FAILED + dataFile, e);
    }
  }

  //--------------------------------------------------------------------------
  // private
  //

  /**
   * Reads the two property files; the values of the second one take
   * precedence.
   */
  private static Configuration loadProperties(String defaultsResource,
      String propertyFile) {
    CompositeConfiguration properties = new CompositeConfiguration();
    for (String file : new String[] { propertyFile, defaultsResource }) {
      try {
        properties.addConfiguration(new PropertiesConfiguration(file));
      } catch (ConfigurationException e) {
        LOGGER.log(Level.SEVERE, NO_PROPERTIES + file, e);
      }
    }
    return properties;
  }

}

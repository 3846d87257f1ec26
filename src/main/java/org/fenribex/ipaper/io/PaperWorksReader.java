/*
 * Reads barcode packets from a PaperWorks reader on a serial port and fires one
 * PaperWorksReaderEvent per fixed-size packet. Construction opens the port, gets its streams,
 * registers this object as the port's listener and writes a single init byte. serialEvent then
 * drains each burst of available bytes into handleData, which cuts them into PACKAGE_SIZE chunks
 * and keeps any short remainder in buffer until the next burst. Separately, the static
 * loadMappings fills the shared mapping table from an XML file, and PaperWorksReaderEventListener
 * reads that table to turn a code into a document location, so lookups find nothing until it has
 * been loaded.
 */
package org.fenribex.ipaper.io;

import java.awt.geom.Point2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDevice;
import org.sigtec.util.FileHandler;

public class PaperWorksReader extends AbstractInputDevice implements SerialPortEventListener {

  // --- CLASS PRIVATE ATTRIBUTES ----------------------------------

  private static final Logger LOGGER = Logger.getLogger(NokiaDigitalPen.class.getName());

  // --- CONSTANTS -------------------------------------------------

  private static final int DEFAULT_BAUDRATE = 9600;

  private static final String DEFAULT_PORT = "COM8";
  
  /**
   * Milliseconds that CommPortIdentifier.open waits for the port to become free before it throws
   * PortInUseException.
   */
  private static final int TIMEOUT = 1000;

  private static final String DEFAULT_DEVICE_NAME = "PaperWorks Reader";

  /**
   * Written once at start-up; later, a remainder of exactly this one byte is logged as a commit
   * and dropped instead of being treated as packet data.
   */
  private static final int INIT_SEQUENCE = 0x31;
    
  /**
   * Byte count of one reader packet, and so of the data carried by each fired event.
   */
  private static final int PACKAGE_SIZE = 12;
  

  // --- PRIVATE CONSTANTS -----------------------------------------
  
  private static final String SENT_INIT_SEQUENCE = "Sent init sequence '";
  
  private static final String RETRIEVE_COMMIT = "Retrieved commit for init sequence from '";
  
  // --- ATTRIBUTES ------------------------------------------------
  
  private String portName;
  
  private int baudrate;
  
  private String deviceName;

  private SerialPort device;

  private InputStream inputStream;
  
  private OutputStream outputStream;
  
  /**
   * Bytes left after the last complete packet, at most PACKAGE_SIZE - 1 of them. They are put in
   * front of the next burst, so a packet split across reads is rebuilt.
   */
  private byte[] buffer;

  
  
  /**
   * Maps a barcode ID to its location. It is static, so every reader and
   * PaperWorksReaderEventListener share it, and each entry carries the device string "n/a".
   */
  public static Hashtable<String,TimestampedLocation> mapping=new Hashtable<String,TimestampedLocation>();
  
  
  // --- XML ELEMENTS --- 
  private static final String ELEMENT_MAPPINGS="mappings";
  private static final String ELEMENT_DOCUMENT="document";
  private static final String ELEMENT_PAGE="page";
  private static final String ELEMENT_LOCATION="location";
  private static final String ELEMENT_BARCODEID="barcodeID";
  private static final String ELEMENT_POSITION="position";
  private static final String ELEMENT_X="x";
  private static final String ELEMENT_Y="y";
  private static final String ATTRIBUTE_ID="id";
  private static final String ATTRIBUTE_NR="nr";
  private static final String ATTRIBUTE_NAME="name";
  
  
  
  // --- CONSTRUCTORS ----------------------------------------------

  public PaperWorksReader() {
    this(DEFAULT_PORT, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
  }
 
  public PaperWorksReader(String portName) {
    this(portName, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
  }
  public PaperWorksReader(String portName, int baudrate, String deviceName) {
    this.portName = portName;
    this.baudrate = baudrate;
    this.deviceName = deviceName;
    // The port is opened in the constructor, so creating a reader claims the port and sends the
    // init byte at once.
    init();
  }

  private void init() {
    // Set before the port is touched, so handleData always finds a non-null buffer even if opening
    // fails.
    buffer = new byte[0];
    try {
      CommPortIdentifier com = CommPortIdentifier.getPortIdentifier(portName);
      device = (SerialPort) com.open(deviceName, TIMEOUT);

      // Get stream handlers
      try {
        inputStream = device.getInputStream();
        outputStream = device.getOutputStream();
      } catch (IOException e) {
        LOGGER.log(Level.SEVERE, "", e);
      }
      
      device.notifyOnDataAvailable(true);
      
      // Set serial parameters
      try {
        device.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
            SerialPort.PARITY_NONE);
      } catch (UnsupportedCommOperationException e) {
        LOGGER.log(Level.SEVERE, "", e);
      }
     
      // Register as event listener
      try {
        device.addEventListener(this);
      } catch (TooManyListenersException e) {
        LOGGER.log(Level.SEVERE, "", e);
      }

      // Send initial start up sequence to the serial device
      try {
        // The listener is registered before the init byte goes out, so a one-byte reply equal to
        // INIT_SEQUENCE reaches serialEvent, and handleData then drops it.
        outputStream.write(INIT_SEQUENCE);
        outputStream.flush();
        LOGGER.info(SENT_INIT_SEQUENCE + INIT_SEQUENCE + "'");
      } catch (IOException e) {
        LOGGER.log(Level.SEVERE, "Error sending initial startup sequence ASCII '1'", e);
      }
    } catch (NoSuchPortException e) {
      // If the port is missing, or in use as caught below, init returns early: device and both
      // streams stay null and the success message is not logged.
      LOGGER.log(Level.SEVERE, "", e);
      return;
    } catch (PortInUseException e) {
      LOGGER.log(Level.SEVERE, "", e);
      return;
    }
    LOGGER.info(deviceName + " initialised: port = " + portName + ", baud = " + baudrate);
  }

  // --- INTERFACE EventListener --------------------------------

  public void serialEvent(SerialPortEvent event) {

    LOGGER.log(Level.FINEST, "New event: " + event.getEventType());
    
    switch (event.getEventType()) {

    case SerialPortEvent.BI:
      System.out.println(">>> SERIAL_PORT: BI event");
      break;

    case SerialPortEvent.OE:
      System.out.println(">>> SERIAL_PORT: OE event");
      break;

    case SerialPortEvent.FE:
      System.out.println(">>> SERIAL_PORT: FE event");
      break;

    case SerialPortEvent.PE:
      System.out.println(">>> SERIAL_PORT: PE event");
      break;

    case SerialPortEvent.CD:
      System.out.println(">>> SERIAL_PORT: CD event");
      break;

    case SerialPortEvent.CTS:
      System.out.println(">>> SERIAL_PORT: CTS event");
      break;

    case SerialPortEvent.DSR:
      System.out.println(">>> SERIAL_PORT: DSR event");
      break;

    case SerialPortEvent.RI:
      System.out.println(">>> SERIAL_PORT: RI event");
      break;

    case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
      System.out.println(">>> SERIAL_PORT: OUTPUT_BUFFER_EMPTY event");
      break;

    case SerialPortEvent.DATA_AVAILABLE:

      ByteArrayOutputStream out = new ByteArrayOutputStream();

      try {
        // Loops until the stream reports nothing available, so bytes that arrive while a chunk is
        // being handled are read within the same event; out is reset after each chunk so each
        // handleData call gets only new bytes.
        while (inputStream.available() > 0) {
          // Read all currently available bytes into an array
          int available = inputStream.available();
          for (int i = 0; i < available; i++ ) {
            out.write(inputStream.read());
          }
          byte[] readBuffer = out.toByteArray();
          out.reset();
          handleData(readBuffer);
        }
      } catch (IOException e) {
        LOGGER.log(Level.SEVERE, "", e);
      }
      break;
    }
  }

  private void handleData(byte[] data) {
    
    // Leftover bytes from the previous call go first, which keeps byte order across bursts.
    if (buffer.length > 0) {
      byte[] newData = new byte[data.length + buffer.length];
      System.arraycopy(buffer, 0, newData, 0, buffer.length);
      System.arraycopy(data, 0, newData, buffer.length, data.length);
      data = newData;
    }

    // Example: 5 buffered bytes plus 20 new ones make 25. The loop fires packets built from bytes
    // 0-11 and 12-23 and leaves 1 byte, which is dropped if it equals INIT_SEQUENCE and otherwise
    // kept in buffer. Each branch shortens data, so the loop ends.
    while (data.length > 0) {
      // Only a remainder of exactly one byte is compared with INIT_SEQUENCE.
      if(data.length == 1 && data[0]==INIT_SEQUENCE) {
        // strip away the commit ASCII 1
        LOGGER.info(RETRIEVE_COMMIT + deviceName + "'");
        data = new byte[0];
      }
      else {
        if (data.length >= PACKAGE_SIZE) {
          LOGGER.info("Package size = " + data.length);
          byte[] coordinate = new byte[PACKAGE_SIZE];
          System.arraycopy(data, 0, coordinate, 0, PACKAGE_SIZE);
          // Fires one event built from the first PACKAGE_SIZE bytes and clears the held-over
          // buffer; the bytes after them are handled in the next round.
          fireInputDeviceEvent(new PaperWorksReaderEvent(coordinate));
          buffer = new byte[0];
          data = Arrays.copyOfRange(data, PACKAGE_SIZE, data.length);
        } else {
          // A partial packet waits in buffer, and nothing is fired for it until enough bytes
          // arrive.
          buffer = data;
          data = new byte[0];
        }
      }
    }
  }
  
  /**
   * Splits on StringTokenizer's default whitespace delimiters and opens one reader per port name,
   * for example "COM3 COM4" gives two readers; an empty or blank string gives an empty list.
   */
  public static List<PaperWorksReader> createPens(String ports) {
    List<PaperWorksReader> pens = new Vector<PaperWorksReader>();
    StringTokenizer tokens = new StringTokenizer(ports);
    while (tokens.hasMoreTokens()) {
      pens.add(new PaperWorksReader(tokens.nextToken()));
    }
    return pens;
  }

  /**
   * Expects root, then mappings, then document[id], page[nr] and location elements, each location
   * having a barcodeID child and a position with x and y children. Each location is stored under
   * its barcode ID, so a repeated ID overwrites the earlier entry, and entries from earlier calls
   * are kept.
   */
  public static void loadMappings(String mappingsFile) {
    LOGGER.info("Reading Paperworks mappings from '"+mappingsFile+"'...");
    
    try {
        
        SAXBuilder parser = new SAXBuilder();
        // External general and parameter entities are turned off, so the parser does not load
        // outside content that the file refers to.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        byte[] xml = FileHandler.readBytesFromResource(mappingsFile);
        Document mappings = parser.build(new ByteArrayInputStream(xml));
        
        Element root = mappings.getRootElement();
         
        // mappings
        Element mappingDocument = root.getChild(ELEMENT_MAPPINGS);
        
        // document
        List<Element> documents = mappingDocument.getChildren(ELEMENT_DOCUMENT);
        for (Element d: documents) {
            String docId=d.getAttributeValue(ATTRIBUTE_ID);
            // iterate through pages of document
            List<Element> pages = d.getChildren(ELEMENT_PAGE);
            for (Element p:pages) {
                int pageNr=Integer.parseInt(p.getAttributeValue(ATTRIBUTE_NR));
                // iterate through locations of page
                List<Element> locations = p.getChildren(ELEMENT_LOCATION);
                for (Element l:locations) {
                    String name=l.getAttributeValue(ATTRIBUTE_NAME);
                    String barcodeId=l.getChildText(ELEMENT_BARCODEID);
                    // get location x/y
                    Element position=l.getChild(ELEMENT_POSITION);
                    Double x=Double.parseDouble(position.getChildText(ELEMENT_X));
                    Double y=Double.parseDouble(position.getChildText(ELEMENT_Y));
                    // store entry
                    mapping.put(barcodeId,new TimestampedLocation(docId,pageNr,new Point2D.Double(x,y),"n/a"));
                }
            }
        }
    }
    catch (Exception e) {
        // Any failure ends the load here, such as a missing element, a non-numeric nr, x or y, or
        // a location without barcodeID (Hashtable rejects null keys). Entries stored before the
        // failure stay in mapping.
        LOGGER.log(Level.SEVERE,"Impossible to parse the mappings file '"+mappingsFile+": ", e);
    }
    
    
  }
  
}

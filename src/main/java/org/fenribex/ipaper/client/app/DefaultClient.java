package org.fenribex.ipaper.client.app;

import java.util.logging.Logger;

import org.fenribex.ipaper.client.IPaperClient;

/**
 * The abstract class <code>DefaultClient</code> is the super class for all
 * IPaper Clients. It creates the IPaper client from the property file given
 * on the command line and starts the application.
 */
public abstract class DefaultClient {

  //--------------------------------------------------------------------------
  // constants
  //

  private static final Logger LOGGER = Logger.getLogger(DefaultClient.class
      .getName());

  /**
   * Buffer size given to every BufferedInputDeviceEventListener that PenTool creates.
   */
  public static final int DEFAULT_BUFFER_SIZE = 10000;

  private static final String NO_PROPERTY_FILE = 
    "No property filename has been provided as an argument.";

  //--------------------------------------------------------------------------
  // instance variables
  //

  protected IPaperClient client;

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a new client and starts the application.
   * 
   * @param args
   *          runtime arguments; exactly one argument, the property
   *          filename, is expected.
   */
  public DefaultClient(String[] args) {
    // Exactly one argument is required. With none or several, client stays null, startApplication
    // is never called and only a log message is written.
    if (args.length == 1) {
      client = new IPaperClient("ipaper.properties", args[0]);
      // This call runs inside the superclass constructor, before subclass field initializers have
      // run, so implementations must not rely on their own instance fields.
      startApplication(client);
    } else {
      LOGGER.info(NO_PROPERTY_FILE);
    }
  }

  /**
   * Creates a new client and starts the application only if requested.
   * 
   * @param args
   *          runtime argument where the first argument is the property
   *          filename. All following arguments are ignored.
   *          
   * @param startApplication
   *          whether <code>startApplication</code> is to be called.
   */
  public DefaultClient(String[] args, boolean startApplication) {
    // Unlike the one-argument constructor, extra arguments are accepted here and ignored.
    if (args.length >= 1) {
      client = new IPaperClient("ipaper.properties", args[0]);
      if (startApplication){
        startApplication(client);
      }
    } else {
      LOGGER.info(NO_PROPERTY_FILE);
    }
  }

  //--------------------------------------------------------------------------
  // public
  //
  
  /**
   * The getClient is the getter for the current client. 
   */
  public IPaperClient getClient(){
    // Null when the constructor did not get exactly the property filename it needs.
    return client;
  }

  /**
   * The startApplication method is implemented by the specific client to 
   * start the necessary pen processing classes and define the input handler.
   */
  public abstract void startApplication(IPaperClient client);

}

package org.fenribex.ipaper.client.app;

import java.util.List;

import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.input.CaptureTestHandler;

/**
 * Client that passes pen input to a CaptureTestHandler built with the file named by the
 * captureFile property.
 */
public class CaptureTestClient extends DefaultClient {
  
  //--------------------------------------------------------------------------
  // constants
  //
  
  private static final String CAPTURE_FILE = "captureFile";
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public CaptureTestClient(String[] args) {
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    // The filename is read from the PenClient singleton's properties rather than from getClient().
    String filename = PenClient.getInstance().getProperties().getString(CAPTURE_FILE);
    InputHandler inputHandler = new CaptureTestHandler(filename);
    String inputDevice = getClient().getInputDevice();
    List< ? extends InputDevice> pens = PenTool.createPens(getClient(), inputDevice);
    // createListener accepts a single device name, so the inputDevice property must hold exactly
    // one name. A list of several names throws IllegalArgumentException.
    InputDeviceEventListener inputDeviceListener = 
                          PenTool.createListener(getClient(), inputDevice);
    inputDeviceListener.addInputHandler(inputHandler);
    getClient().addListenerToPens(pens, inputDeviceListener);   
  }
  
  
  //--------------------------------------------------------------------------
  // public
  //

  /**
   * The main method starting the capture test client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new CaptureTestClient(args);
  }
   
}

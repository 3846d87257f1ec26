package org.fenribex.ipaper.client.app;

import java.util.List;

import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.ExtendedInputHandler;

/**
 * Client that passes pen input through a buffered device listener into an ExtendedInputHandler.
 */
public class AuthoringClient extends DefaultClient {
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public AuthoringClient(String[] args) {
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    InputHandler inputHandler = new ExtendedInputHandler();
    String inputDevice = getClient().getInputDevice();
    List< ? extends InputDevice> pens = PenTool.createPens(getClient(), inputDevice);
    // createListener accepts a single device name, so the inputDevice property must hold exactly
    // one name here. A space-separated list makes it throw IllegalArgumentException.
    InputDeviceEventListener inputDeviceListener = 
                          PenTool.createListener(getClient(), inputDevice);
    inputDeviceListener.addInputHandler(inputHandler);
    getClient().addListenerToPens(pens, inputDeviceListener);   
  }
  
  
  //--------------------------------------------------------------------------
  // public
  //

  /**
   * The main method starting the authoring client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new AuthoringClient(args);
  }

}

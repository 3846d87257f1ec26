package org.fenribex.ipaper.client.app;

import java.util.List;

import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.ExtendedInputHandler;

/**
 * The NotebookClient reads notes written with the configured pens. 
 * It loads the client's database before the pens are started.
 */
public class NotebookClient extends DefaultClient {
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public NotebookClient(String[] args) {
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    // loadDB is called before the handler and listeners are set up. Keep it ahead of
    // addListenerToPens so it runs before pens are connected.
    getClient().loadDB();
    InputHandler inputHandler = new ExtendedInputHandler();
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
   * The main method starting the notebook client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new NotebookClient(args);
  }

}

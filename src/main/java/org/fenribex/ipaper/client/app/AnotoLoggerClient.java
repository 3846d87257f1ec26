package org.fenribex.ipaper.client.app;

import java.util.List;

import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.DefaultInputHandler;

/**
 * Client that attaches one logging listener, made by PenTool.createLogger, to all pens configured
 * for the client.
 */
public class AnotoLoggerClient extends DefaultClient{
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public AnotoLoggerClient(String[] args) {
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    InputHandler inputHandler = new DefaultInputHandler();
    String inputDevice = getClient().getInputDevice();
    List< ? extends InputDevice> pens = PenTool.createPens(getClient(), inputDevice);
    // createLogger reads only the first device name, while createPens above builds pens for every
    // name. All pens therefore share the listener chosen for the first type, and this listener is
    // not buffered.
    InputDeviceEventListener inputDeviceListener = 
                          PenTool.createLogger(getClient(), inputDevice);
    inputDeviceListener.addInputHandler(inputHandler);
    getClient().addListenerToPens(pens, inputDeviceListener);   
  }
  
  
  //--------------------------------------------------------------------------
  // public
  //

  /**
   * The main method starting the AnotoLogger client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new AnotoLoggerClient(args);
  }
   
}

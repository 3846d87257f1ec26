/*
 * Starts the city guide client, where the inherited constructor loads the property file and then
 * calls startApplication to wire input to a DefaultInputHandler. The configured device name picks
 * the path: an inductive reader whose listener maps reads through a tile mapper, or Nokia pens on
 * the client's Nokia port whose listener converts through an Anoto transformer built from the
 * client's mappings.
 */
package org.fenribex.ipaper.client.app;

import java.awt.Dimension;
import java.util.List;

import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.DefaultInputHandler;
import org.fenribex.ipaper.io.InductiveReader;
import org.fenribex.ipaper.io.InductiveReaderEventListener;
import org.fenribex.ipaper.io.NokiaDigitalPen;
import org.fenribex.ipaper.io.NokiaDigitalPenEventListener;
import org.fenribex.ipaper.mapper.TileMapper;
import org.fenribex.ipaper.transformer.AnotoTransformer;

public class CityGuideClient extends DefaultClient {
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public CityGuideClient(String[] args) {
    // The superclass creates the client and calls startApplication only when exactly one argument
    // is given; otherwise it only logs a message.
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    InputHandler inputHandler = new DefaultInputHandler();
    String inputDevice = getClient().getInputDevice();
    // The whole device string is compared, not split into tokens as PenTool does, so a list of
    // names or any other name matches neither branch and nothing is started.
    if (inputDevice.equals("inductiveReader")){
      InductiveReader reader = new InductiveReader();
      // The tile mapper gets fixed values here, not values from the properties.
      InductiveReaderEventListener listener = new InductiveReaderEventListener(new TileMapper(new Dimension(150,105), 150, 7));
      listener.addInputHandler(inputHandler);
      reader.addInputDeviceEventListener(listener);
    }else if (inputDevice.equals("nokia_SU1B")){
      List< ? extends InputDevice> pens = NokiaDigitalPen.createPens(getClient().getNokiaPort());
      // This listener is not wrapped in a BufferedInputDeviceEventListener, unlike those
      // PenTool.createListener returns.
      InputDeviceEventListener listener = new NokiaDigitalPenEventListener(new AnotoTransformer(getClient().getAnotoMappings()));
      listener.addInputHandler(inputHandler);
      // The handler is added before the listener reaches the pens, so events have a handler from
      // the start.
      getClient().addListenerToPens(pens, listener);
    } 
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * The main method starting the city guide client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new CityGuideClient(args);
  }

}

package org.fenribex.ipaper.client.app;

import java.awt.Dimension;

import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.DefaultInputHandler;
import org.fenribex.ipaper.io.AgilentReader;
import org.fenribex.ipaper.io.AgilentReaderEventListener;
import org.fenribex.ipaper.transformer.TileTransformer;

/**
 * Client that reads an Agilent reader on the configured port through a TileTransformer over a
 * fixed poster size.
 */
public class PosterClient extends DefaultClient {
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public PosterClient(String[] args) {
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    InputHandler inputHandler = new DefaultInputHandler();
    AgilentReader reader = new AgilentReader(getClient().getAgilentPort()); 
    AgilentReaderEventListener listener = 
      new AgilentReaderEventListener(new TileTransformer(new Dimension(448, 660), 99, 99));
    listener.addInputHandler(inputHandler);
    reader.addInputDeviceEventListener(listener);
  }
  
  
  //--------------------------------------------------------------------------
  // public
  //

  /**
   * The main method starting the poster client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new PosterClient(args);
  }

}

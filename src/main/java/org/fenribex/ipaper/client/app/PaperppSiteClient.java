package org.fenribex.ipaper.client.app;

import org.sigtec.input.InputHandler;
import org.sigtec.util.DocumentSize;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.DefaultInputHandler;
import org.fenribex.ipaper.io.AgilentReader;
import org.fenribex.ipaper.io.AgilentReaderEventListener;
import org.fenribex.ipaper.transformer.TileTransformer;

/**
 * Client that reads an Agilent reader on the configured port through a TileTransformer over an A4
 * portrait page.
 */
public class PaperppSiteClient extends DefaultClient {
  
  //--------------------------------------------------------------------------
  // constructors
  //
  
  public PaperppSiteClient(String[] args) {
    super(args);
  }
  
  //--------------------------------------------------------------------------
  // overridden inherited abstract methods
  //
  
  public void startApplication(IPaperClient client){
    InputHandler inputHandler = new DefaultInputHandler();
    AgilentReader reader = new AgilentReader(getClient().getAgilentPort()); 
    AgilentReaderEventListener listener = 
    new AgilentReaderEventListener(new TileTransformer(DocumentSize.A4_PORTRAIT, 2, 2, 2, 2, 99, 99));
    listener.addInputHandler(inputHandler);
    reader.addInputDeviceEventListener(listener);
  }
  
  
  //--------------------------------------------------------------------------
  // public
  //

  /**
   * The main method starting the Paper++ site client. It takes only one 
   * argument which is the property filename that contains all necessary 
   * information for the client.
   * 
   * @param args 
   *        arguments from the command line.
   */
  public static void main(String[] args){
    new PaperppSiteClient(args);
  }

}

package org.fenribex.ipaper.client.app;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.sigtec.input.BufferedInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.io.MagicommPen;
import org.fenribex.ipaper.io.MagicommPenBluetooth;
import org.fenribex.ipaper.io.MagicommPenEventListener;
import org.fenribex.ipaper.io.MagicommPenSocket;
import org.fenribex.ipaper.io.MouseReader;
import org.fenribex.ipaper.io.MouseReaderEventListener;
import org.fenribex.ipaper.io.NokiaDigitalPen;
import org.fenribex.ipaper.io.NokiaDigitalPenBluetooth;
import org.fenribex.ipaper.io.NokiaDigitalPenEventListener;
import org.fenribex.ipaper.io.PaperWorksReader;
import org.fenribex.ipaper.io.PaperWorksReaderEventListener;
import org.fenribex.ipaper.transformer.AnotoLogger;
import org.fenribex.ipaper.transformer.AnotoTransformer;

/**
 *
 * The PenTool class is a helper to create the pens and the matching 
 * event listener for the configured input device. If a new pen type
 * is added its string equivalent has to be added to the
 * <code>createPens</code> method and its listener to the
 * <code>createListener</code> method.
 */
public class PenTool {
    
  //--------------------------------------------------------------------------
  // constants
  //
  
  private static final String NO_DEVICE_1 = "A device with the name '";
  
  private static final String NO_DEVICE_2 = "' does not exist!";

  
  //--------------------------------------------------------------------------
  // public
  //
    
  /**
   * The <code>createPens</code> method creates one or more pens according to the 
   * given whitespace separated list of input device names.
   * 
   * @param client
   *        is the IPaperClient which is taken to have all parameters handy 
   *        such as open ports etc.
   * @param inputDevices
   *        the names of the input devices.
   *        
   * @return returns a list of all the pens that have been created for 
   *         the input device list.
   */
  public static List< ? extends InputDevice> createPens(IPaperClient client, 
                                                       String inputDevices){
    // Vector keeps insertion order, so pens appear in the order their device names are listed.
    List< InputDevice> result = new Vector<InputDevice>();
    // StringTokenizer splits on whitespace. An empty or blank string gives an empty list and no
    // error.
    StringTokenizer tokens = new StringTokenizer(inputDevices);
    while (tokens.hasMoreTokens()){
      String inputDevice = tokens.nextToken();
      if (inputDevice.equals("magicomm_G303_socket")){
        // Each name adds every pen its device class creates. A repeated name calls that device's
        // createPens again.
        result.addAll(MagicommPenSocket.createPens(client.getMagicommSocketPort()));
      }else if (inputDevice.equals("magicomm_G303")){
        result.addAll(MagicommPen.createPens(client.getMagicommPort()));        
      }else if (inputDevice.equals("nokia_SU1B")){
        result.addAll(NokiaDigitalPen.createPens(client.getNokiaPort()));
      }else if (inputDevice.equals("paperworksReader")){
        result.addAll(PaperWorksReader.createPens(client.getPaperWorksReaderPort()));        
      }else if (inputDevice.equals("magicomm_G303_bluetooth")){
        result.addAll(MagicommPenBluetooth.createPens());
      }else if (inputDevice.equals("nokia_SU1B_bluetooth")){
        result.addAll(NokiaDigitalPenBluetooth.createPens());
      }else if (inputDevice.equals("mouseReader")){
        result.add(new MouseReader());
      }else{
        // An unknown name aborts the whole call, and pens already created for earlier names are
        // not returned.
        throw new IllegalArgumentException(NO_DEVICE_1 + inputDevice + NO_DEVICE_2);
      }
    }
    return result;
  }

  /**
   * The <code>createListener</code> method creates one buffered listener for 
   * a given input device.
   * 
   * @param client
   *        is the IPaperClient which is taken to have all parameters handy 
   *        such as open ports etc.
   * @param inputDevice
   *        the name of the input device.
   *        
   * @return returns the listener for the input device.
   */
  public static InputDeviceEventListener createListener(IPaperClient client, String inputDevice){
    
    // Unlike createPens, this compares the whole string, so it accepts exactly one name. A list
    // such as "nokia_SU1B magicomm_G303" always throws.
    if (inputDevice.equals("magicomm_G303_socket")){
      // Every branch wraps the device listener in a BufferedInputDeviceEventListener of
      // DefaultClient.DEFAULT_BUFFER_SIZE.
      return new BufferedInputDeviceEventListener(
          new MagicommPenEventListener(
              new AnotoTransformer(client.getAnotoMappings())),
              DefaultClient.DEFAULT_BUFFER_SIZE);
    }else if (inputDevice.equals("magicomm_G303")){
      return new BufferedInputDeviceEventListener(
          new MagicommPenEventListener(
              new AnotoTransformer(client.getAnotoMappings())),
              DefaultClient.DEFAULT_BUFFER_SIZE);
    }else if (inputDevice.equals("magicomm_G303_bluetooth")){
      return new BufferedInputDeviceEventListener(
          new MagicommPenEventListener(
              new AnotoTransformer(client.getAnotoMappings())),
              DefaultClient.DEFAULT_BUFFER_SIZE);
    }else if (inputDevice.equals("nokia_SU1B")){
      return new BufferedInputDeviceEventListener(
          new NokiaDigitalPenEventListener(
              new AnotoTransformer(client.getAnotoMappings())),
              DefaultClient.DEFAULT_BUFFER_SIZE);      
    }else if (inputDevice.equals("nokia_SU1B_bluetooth")){
      return new BufferedInputDeviceEventListener(
          new NokiaDigitalPenEventListener(
              new AnotoTransformer(client.getAnotoMappings())),
              DefaultClient.DEFAULT_BUFFER_SIZE);      
    }else if (inputDevice.equals("paperworksReader")){
      // Only the PaperWorks listener gets no AnotoTransformer, so client.getAnotoMappings() is not
      // read for it.
      return new BufferedInputDeviceEventListener(
          new PaperWorksReaderEventListener(),
              DefaultClient.DEFAULT_BUFFER_SIZE);      
    }else if (inputDevice.equals("mouseReader")){
      // The mouse reader hands its locations to the pen client itself.
      return new MouseReaderEventListener();
    }else{
      throw new IllegalArgumentException(NO_DEVICE_1 + inputDevice + NO_DEVICE_2);
    }
  }

  /**
   * The <code>createLogger</code> method creates a logging listener for the 
   * first input device of the given list.
   * 
   * @param client
   *        is the IPaperClient which is taken to have all parameters handy 
   *        such as open ports etc.
   * @param inputDevices
   *        the names of the input devices.
   *        
   * @return returns the logging listener for the first input device.
   */
  public static InputDeviceEventListener createLogger(IPaperClient client, String inputDevices){
    
    // Only the first name counts and later names are ignored. An empty or blank string makes
    // nextToken throw NoSuchElementException.
    String inputDevice = new StringTokenizer(inputDevices).nextToken();
    // These logging listeners are not buffered, and paperworksReader is not accepted here even
    // though createPens supports it.
    if (inputDevice.equals("magicomm_G303_socket")){
      return new MagicommPenEventListener(new AnotoLogger(null));
    }else if (inputDevice.equals("magicomm_G303")){
      return new MagicommPenEventListener(new AnotoLogger(null));
    }else if (inputDevice.equals("magicomm_G303_bluetooth")){
      return new MagicommPenEventListener(new AnotoLogger(null));
    }else if (inputDevice.equals("nokia_SU1B")){
      return new NokiaDigitalPenEventListener(new AnotoLogger(null));      
    }else if (inputDevice.equals("nokia_SU1B_bluetooth")){
      return new NokiaDigitalPenEventListener(new AnotoLogger(null));      
    }else{
      throw new IllegalArgumentException(NO_DEVICE_1 + inputDevice + NO_DEVICE_2);
    }
  }

}

/*
 * Resolves the codes of PaperWorksReaderEvents against the static PaperWorksReader.mapping table
 * and fires a location event for each known code, after logging the event's raw fields at INFO.
 * Unknown codes, which include every code seen before loadMappings has run, only produce a
 * warning.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;

public class PaperWorksReaderEventListener extends AbstractInputDeviceEventListener {

  // --- CLASS PRIVATE ATTRIBUTES ----------------------------------

  private static final Logger LOGGER = Logger.getLogger(PaperWorksReaderEventListener.class
          .getName());

  // --- CONSTRUCTORS ----------------------------------------------
  
  public PaperWorksReaderEventListener() {
    init();
  }

  private void init() {
    
  }

  // --- INTERFACE InputDeviceEventListener ------------------------

  /**
   * Receive a PaperWorksReaderEvent from the PaperWorksReader class and transforms it into a Location.
   */
  public synchronized void inputDeviceEvent(InputDevice device, InputDeviceEvent event) {

    // Only PaperWorksReaderEvent instances may arrive here; others throw ClassCastException.
    PaperWorksReaderEvent e = (PaperWorksReaderEvent) event;
    String code = e.getCode();
    LOGGER.log(Level.INFO,"Data = "+e.getData());
    LOGGER.log(Level.INFO,"Data String = "+e.getDataString());
    LOGGER.log(Level.INFO,"Code = "+code);
    LOGGER.log(Level.INFO,"SwipeTime = "+e.getSwipeTime());
    
    TimestampedLocation location = PaperWorksReader.mapping.get(code);
    
    // set device
    if (location!=null) {
        
        // A new TimestampedLocation is built instead of firing the table entry, so the shared
        // entry keeps its "n/a" device while the fired one names the reader that scanned the code.
        TimestampedLocation newLocation=new TimestampedLocation(location.getID(),location.getPage(),location.getPositionDouble(),device.toString());
        
        
        // fire the new location event
        fireLocationEvent(newLocation);
        
        
    }
    else {
        LOGGER.log(Level.WARNING,"Invalid code: "+code);
    }
    
    
    
  }

}

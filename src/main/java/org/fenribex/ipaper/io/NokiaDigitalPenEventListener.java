/*
 * Turns pen events into input events for this listener's own listeners. Coordinate packets go
 * through the AnotoTransformer given at construction, and pen-up packets become PenUpEvents that
 * carry the packet's timestamp and pen address. Both kinds are passed on with fireInputEvent; a
 * packet that the transformer cannot place is logged and dropped.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Logger;

import org.sigtec.ink.input.DetailedLocation;
import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;
import org.fenribex.ipaper.anoto.AnotoPenUpPacket;
import org.fenribex.ipaper.transformer.AnotoTransformer;

public class NokiaDigitalPenEventListener extends AbstractInputDeviceEventListener {

  // --- CLASS PRIVATE ATTRIBUTES ----------------------------------

  private static final Logger LOGGER = Logger.getLogger(NokiaDigitalPenEventListener.class
          .getName());

  // --- CONSTANTS -------------------------------------------------

  private static final String NO_LOCATION = "Invalid location!";

  // --- ATTRIBUTES ------------------------------------------------
  
  private AnotoTransformer transformer;
  
  // --- CONSTRUCTORS ----------------------------------------------
  
  public NokiaDigitalPenEventListener(AnotoTransformer transformer) {
    this.transformer = transformer;
  }

  // --- INTERFACE InputDeviceEventListener ------------------------

  /**
   * Receive a NokiaDigitalPenEvent form the NokiaDigitalPen class and transforms them into Locations.
   */
  public synchronized void inputDeviceEvent(InputDevice wand, InputDeviceEvent event) {

    // The cast means only NokiaDigitalPenEvent instances may be delivered here; any other event
    // class throws ClassCastException.
    NokiaDigitalPenEvent penEvent = (NokiaDigitalPenEvent) event;

    // Types other than NEW_DATA_PACKET and PEN_UP match no case and are ignored without logging.
    switch (penEvent.getEventType()) {

    case NokiaDigitalPenEvent.NEW_DATA_PACKET:
      DetailedLocation location = transformer.transform((AnotoCoordinateDataPacket) penEvent
              .getDataPacket());
      // A null result means the transformer could not map the packet, so no event is fired for it.
      if (location != null) {
        fireInputEvent(location);
      }
      else {
        LOGGER.info(NO_LOCATION);
      }
      break;
    case NokiaDigitalPenEvent.PEN_UP:
      AnotoPenUpPacket anotoPenUpPacket = (AnotoPenUpPacket) penEvent.getDataPacket();
      fireInputEvent(new PenUpEvent(anotoPenUpPacket.getTimestamp(), anotoPenUpPacket
              .getPenAddress()));
      break;
    }
  }
  
  public AnotoTransformer getTransformer() {
    return transformer;
  }
  
}

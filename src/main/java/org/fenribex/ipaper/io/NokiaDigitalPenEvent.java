/*
 * Wraps one Anoto data packet from a digital pen together with an event type code, so listeners
 * can tell coordinate samples from pen-up notices and can read the packet's timestamp through the
 * InputDeviceEvent interface.
 */
package org.fenribex.ipaper.io;

import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;
import org.fenribex.ipaper.anoto.AnotoDataPacket;

public class NokiaDigitalPenEvent implements InputDeviceEvent {

  // --- CONSTANTS -------------------------------------------------

  public static final int NEW_DATA_PACKET = 0x0001;

  public static final int PEN_UP = 0x0002;

  // --- PRIVATE ATTRIBUTES ----------------------------------------

  private int type = -Integer.MAX_VALUE;

  private AnotoDataPacket dataPacket;

  // --- CONSTRUCTORS ----------------------------------------------

  public NokiaDigitalPenEvent(AnotoCoordinateDataPacket dataPacket) {
    // A coordinate packet always gets NEW_DATA_PACKET, and NokiaDigitalPenEventListener relies on
    // that type when it casts the packet back to AnotoCoordinateDataPacket.
    this(NEW_DATA_PACKET, dataPacket);
  }

  public NokiaDigitalPenEvent(int type, AnotoDataPacket dataPacket) {
    this.dataPacket = dataPacket;
    this.type = type;
  }

  // --- INTERFACE InputDeviceEvent --------------------------------

  public int getEventType() {
    return type;
  }

  public long getTimestamp() {
    // The timestamp comes from the packet itself, so the packet must not be null.
    return dataPacket.getTimestamp();
  }

  // --- PUBLIC METHODS --------------------------------------------

  public AnotoDataPacket getDataPacket() {
    return dataPacket;
  }
}

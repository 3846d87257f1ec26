/*
 * Converts each decoded wave-pen code into a timestamped location. The TileMapper turns the code's
 * column and line into a point, and the code's page, the fixed DOCUMENT_ID and the device string
 * complete it.
 */
package org.fenribex.ipaper.io;

import java.awt.Point;

import net.paperplusplus.wavependriver.NewCodeEvent;

import org.sigtec.ink.input.Location;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.mapper.TileMapper;

public class WaveReaderEventListener extends AbstractInputDeviceEventListener {

  private TileMapper tileMapper;

  /**
   * Every location fired by this listener carries this one document ID, whatever page the code
   * came from.
   */
  private static final String DOCUMENT_ID = "50";

  public WaveReaderEventListener(TileMapper tileMapper) {
    this.tileMapper = tileMapper;
  }

  public synchronized void inputDeviceEvent(InputDevice device, InputDeviceEvent event) {
    WaveReaderEvent e = (WaveReaderEvent) event;
    NewCodeEvent codeEvent = e.getNewCodeEvent();
    Point position = tileMapper.transform(codeEvent.column, codeEvent.line);
    Location location = new Location(DOCUMENT_ID, codeEvent.page, position, device.toString());
    fireLocationEvent(new TimestampedLocation(location, e.getTimestamp()));
  }
}

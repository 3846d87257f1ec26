/*
 * Carries one driver NewCodeEvent through the input-device framework so that
 * WaveReaderEventListener can read its page, line and column.
 */
package org.fenribex.ipaper.io;

import net.paperplusplus.wavependriver.NewCodeEvent;

import org.sigtec.input.AbstractInputDeviceEvent;
import org.sigtec.input.InputDeviceEvent;

public class WaveReaderEvent extends AbstractInputDeviceEvent implements InputDeviceEvent {

  private NewCodeEvent event;

  public WaveReaderEvent(NewCodeEvent event) {
    this.event = event;
  }

  public NewCodeEvent getNewCodeEvent() {
    return event;
  }
}

// Stand-in for the missing pen-and-ink utility library: base of the device events.
package org.sigtec.input;

import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

/** Stamped at creation with a unique, strictly increasing time (buffers are keyed by it). */
public abstract class AbstractInputDeviceEvent implements InputDeviceEvent {

  private final long timestamp = UniqueTimestampGenerator.getTimestamp();

  public long getTimestamp() {
    return timestamp;
  }

  /** 0 unless a subclass tells its kinds apart. */
  public int getEventType() {
    return 0;
  }
}

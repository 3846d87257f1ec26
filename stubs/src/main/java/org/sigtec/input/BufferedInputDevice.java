// Stand-in for the missing pen-and-ink utility library: a reader that keeps the input it delivered.
package org.sigtec.input;

import java.util.List;

import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;

public interface BufferedInputDevice {

  /** The location with this timestamp, else the latest one before it, else null. */
  TimestampedLocation getLocation(long timestamp);

  /** Buffered events (oldest first) with a timestamp of at least since that no earlier call returned. */
  List<TimestampedInputEvent> getNewTimestampedInputEvents(long since);

  /** The buffered locations with from <= timestamp <= to, oldest first. */
  List<TimestampedLocation> getLocations(long from, long to);

  /** Empties the buffer and the read cursor. */
  void reset();
}

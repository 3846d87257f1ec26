// Stand-in for the missing pen-and-ink utility library: a location with the time it was read.
package org.sigtec.ink.input;

import java.awt.geom.Point2D;

import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

public class TimestampedLocation extends Location implements TimestampedInputEvent {

  private final long timestamp;

  public TimestampedLocation(Location location, long timestamp) {
    this(location.getID(), location.getPage(), location.getPositionDouble(), timestamp, location.getDevice());
  }

  public TimestampedLocation(String id, int page, Point2D position, long timestamp, String device) {
    super(id, page, position, device);
    this.timestamp = timestamp;
  }

  /** Stamped now, with a unique, strictly increasing time. */
  public TimestampedLocation(String id, int page, Point2D position, String device) {
    this(id, page, position, UniqueTimestampGenerator.getTimestamp(), device);
  }

  public long getTimestamp() {
    return timestamp;
  }

  /** One line for logs. */
  public static String log(TimestampedLocation location) {
    return String.valueOf(location);
  }

  @Override
  public String toString() {
    return super.toString() + " t=" + timestamp;
  }
}

// Stand-in for the missing pen-and-ink utility library: a listener that buffers what another one delivers.
package org.sigtec.input;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;

/**
 * Wraps a listener: device events go to it, and what it fires comes back here, is kept in a ring of
 * bufferSize events and is fired on with this buffer as the invoker.
 */
public class BufferedInputDeviceEventListener extends AbstractInputDeviceEventListener
    implements BufferedInputDevice, InputHandler {

  private final InputDeviceEventListener wrapped;

  private final int bufferSize;

  private final Deque<TimestampedInputEvent> buffer = new ArrayDeque<TimestampedInputEvent>();

  /** Timestamp of the newest event getNewTimestampedInputEvents returned. */
  private long readUpTo = Long.MIN_VALUE;

  public BufferedInputDeviceEventListener(InputDeviceEventListener wrapped, int bufferSize) {
    this.wrapped = wrapped;
    this.bufferSize = bufferSize;
    wrapped.addInputHandler(this);
  }

  public void inputDeviceEvent(InputDevice device, InputDeviceEvent event) {
    wrapped.inputDeviceEvent(device, event);
  }

  public void handle(Object invoker, TimestampedInputEvent event) {
    synchronized (this) {
      buffer.addLast(event);
      while (buffer.size() > bufferSize) {
        buffer.removeFirst();
      }
    }
    fireInputEvent(event);
  }

  public synchronized TimestampedLocation getLocation(long timestamp) {
    TimestampedLocation result = null;
    for (TimestampedInputEvent event : buffer) {
      if (event instanceof TimestampedLocation && event.getTimestamp() <= timestamp
          && (result == null || event.getTimestamp() >= result.getTimestamp())) {
        result = (TimestampedLocation) event;
      }
    }
    return result;
  }

  public synchronized List<TimestampedInputEvent> getNewTimestampedInputEvents(long since) {
    List<TimestampedInputEvent> result = new ArrayList<TimestampedInputEvent>();
    for (TimestampedInputEvent event : buffer) {
      if (event.getTimestamp() >= since && event.getTimestamp() > readUpTo) {
        result.add(event);
      }
    }
    for (TimestampedInputEvent event : result) {
      readUpTo = Math.max(readUpTo, event.getTimestamp());
    }
    return result;
  }

  public List<TimestampedLocation> getLocations(long from, long to) {
    List<TimestampedLocation> result = getLocations();
    result.removeIf(l -> l.getTimestamp() < from || l.getTimestamp() > to);
    return result;
  }

  /** A copy of the buffered locations, oldest first. */
  public synchronized List<TimestampedLocation> getLocations() {
    List<TimestampedLocation> result = new ArrayList<TimestampedLocation>();
    for (TimestampedInputEvent event : buffer) {
      if (event instanceof TimestampedLocation) {
        result.add((TimestampedLocation) event);
      }
    }
    return result;
  }

  public synchronized void reset() {
    buffer.clear();
    readUpTo = Long.MIN_VALUE;
  }
}

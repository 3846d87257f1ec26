// Stand-in for the missing pen-and-ink utility library: base of the device listeners.
package org.sigtec.input;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;

/** Hands each located event to its handlers in order, with this listener as the invoker. */
public abstract class AbstractInputDeviceEventListener implements InputDeviceEventListener {

  private final List<InputHandler> handlers = new CopyOnWriteArrayList<InputHandler>();

  public abstract void inputDeviceEvent(InputDevice device, InputDeviceEvent event);

  public void addInputHandler(InputHandler handler) {
    handlers.add(handler);
  }

  protected void fireLocationEvent(TimestampedLocation location) {
    fireInputEvent(location);
  }

  protected void fireInputEvent(TimestampedInputEvent event) {
    for (InputHandler handler : handlers) {
      handler.handle(this, event);
    }
  }
}

// Stand-in for the missing pen-and-ink utility library: base of the pens and readers.
package org.sigtec.input;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners (thread-safe) and hands each event to them in order, synchronously. */
public abstract class AbstractInputDevice implements InputDevice {

  private final List<InputDeviceEventListener> listeners = new CopyOnWriteArrayList<InputDeviceEventListener>();

  public void addInputDeviceEventListener(InputDeviceEventListener listener) {
    listeners.add(listener);
  }

  public void removeInputDeviceEventListener(InputDeviceEventListener listener) {
    listeners.remove(listener);
  }

  /** Calls inputDeviceEvent(this, event) on every listener. */
  protected void fireInputDeviceEvent(InputDeviceEvent event) {
    for (InputDeviceEventListener listener : listeners) {
      listener.inputDeviceEvent(this, event);
    }
  }
}

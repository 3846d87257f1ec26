// Stand-in for the missing pen-and-ink utility library: turns device events into located input.
package org.sigtec.input;

public interface InputDeviceEventListener {

  void inputDeviceEvent(InputDevice device, InputDeviceEvent event);

  void addInputHandler(InputHandler handler);
}

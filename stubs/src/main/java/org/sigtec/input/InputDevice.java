// Stand-in for the missing pen-and-ink utility library: a pen or reader that reports input events.
package org.sigtec.input;

/** A pen or reader; its toString() names it in the locations it reports. */
public interface InputDevice {

  void addInputDeviceEventListener(InputDeviceEventListener listener);

  void removeInputDeviceEventListener(InputDeviceEventListener listener);
}

// Stand-in for the missing pen-and-ink utility library: an event reported by a pen or reader.
package org.sigtec.input;

public interface InputDeviceEvent {

  int getEventType();

  long getTimestamp();
}

// Stand-in for the missing pen-and-ink utility library: reads notes out of a buffered reader.
package org.sigtec.input.util;

import org.sigtec.ink.Note;
import org.sigtec.ink.TraceTool;
import org.sigtec.input.BufferedInputDevice;

public class BufferedInputDeviceTool {

  /** The ink buffered with from <= timestamp <= to, split into traces; empty, never null. */
  public static Note getNote(BufferedInputDevice device, long from, long to, int maxTraceTime) {
    return new Note(TraceTool.detectTraces(CaptureTool.toPoints(device.getLocations(from, to)), maxTraceTime));
  }
}

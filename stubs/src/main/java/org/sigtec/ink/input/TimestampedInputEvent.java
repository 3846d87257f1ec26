// Stand-in for the missing pen-and-ink utility library: pen input that carries its time.
package org.sigtec.ink.input;

public interface TimestampedInputEvent {

  long getTimestamp();
}

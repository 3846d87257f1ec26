// Stand-in for the missing pen-and-ink utility library: what an application does with located input.
package org.sigtec.input;

import org.sigtec.ink.input.TimestampedInputEvent;

public interface InputHandler {

  /** @param invoker the listener that fired the event */
  void handle(Object invoker, TimestampedInputEvent event);
}

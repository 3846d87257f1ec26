package org.fenribex.ipaper.activecomponent.stub;

import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * Active component which processes only one event.
 * 
 */

public abstract class SingleEventStub extends DefaultStub {

   public SingleEventStub() {
   }

   /**
    * Marks the stub done on the first event without reading it.
    */
   public synchronized void processEvent(ActiveComponentEvent event) {
      setDone();
   }
}

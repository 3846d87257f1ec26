/*
 * Wraps one driver NewCodeEvent so it can travel as an input device event; getNewCodeEvent hands
 * back the wrapped event.
 */
package org.fenribex.ipaper.io;

import net.paperplusplus.pendriver.NewCodeEvent;

import org.sigtec.input.AbstractInputDeviceEvent;

public class InductiveReaderEvent extends AbstractInputDeviceEvent {

    private NewCodeEvent event;

    public InductiveReaderEvent(NewCodeEvent event) {
        this.event = event;
    }

    public NewCodeEvent getNewCodeEvent() {
        return event;
    }
}

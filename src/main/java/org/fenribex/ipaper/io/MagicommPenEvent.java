package org.fenribex.ipaper.io;

import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.anoto.r41.message.AnotoMessage;

/**
 * Wraps one AnotoMessage as an input device event. After construction the type is always
 * NEW_MESSAGE. The timestamp is read from the wrapped message.
 */
public class MagicommPenEvent implements InputDeviceEvent {

    /** The new message type. */
    public static final int NEW_MESSAGE = 1;

    /** The message. */
    private AnotoMessage message;

    /** The type of the event, one of {@link #NEW_MESSAGE} */
    private int type = -1;

    /**
     * Standard Constructor.
     * 
     * @param msg including the event type.
     */
    public MagicommPenEvent(AnotoMessage msg) {
        this.message = msg;
        this.type = NEW_MESSAGE;
    }

    /** {@inheritDoc} */
    @Override
    public int getEventType() {
        return type;
    }

    /** {@inheritDoc} */
    @Override
    public long getTimestamp() {
        // Delegates to the message, so a null message passed to the constructor fails here rather
        // than at construction.
        return message.getTimestamp();
    }

    /**
     * Returns the message.
     * 
     * @return the message.
     */
    public AnotoMessage getMessage() {
        return message;
    }

}

/*
 * Turns pen messages from a device into ink input events for this listener's subscribers.
 * Coordinate messages are converted to packets by SpaceManager, mapped by the AnotoTransformer to
 * a DetailedLocation and fired. Pen-up messages become PenUpEvents carrying the pen address.
 * Events of other classes, event types or message types pass through without effect.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.input.DetailedLocation;
import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;
import org.fenribex.ipaper.anoto.r41.message.AnotoMessage;
import org.fenribex.ipaper.anoto.r41.message.CoordinateMessage;
import org.fenribex.ipaper.anoto.r41.message.PenUpMessage;
import org.fenribex.ipaper.anoto.r41.space.SpaceManager;
import org.fenribex.ipaper.transformer.AnotoTransformer;

public class MagicommPenEventListener extends AbstractInputDeviceEventListener {

    /** Logging. */
    private static final Logger LOGGER = Logger.getLogger(MagicommPenEventListener.class.getName());

    /**
     * Prefix for the info log written when the transformer returns no location; the packet's text
     * is appended to it.
     */
    private static final String NO_LOCATION = "No Mapping defined for Anoto Coordinate: ";

    /** The transformer. */
    private AnotoTransformer transformer;

    /**
     * Creates a new <code>MagicommPenEventListener</code>.
     * 
     * @param transformer real to virtual coordinate transformer.
     */
    public MagicommPenEventListener(AnotoTransformer transformer) {
        this.transformer = transformer;
    }

    /**
     * Returns the transformer.
     * 
     * @return the transformer.
     */
    public AnotoTransformer getTransformer() {
        return transformer;
    }

    /**
     * {@inheritDoc}
     * 
     * @see org.sigtec.input.AbstractInputDeviceEventListener#inputDeviceEvent(org.sigtec.input.InputDevice,
     *      org.sigtec.input.InputDeviceEvent)
     */
    @Override
    public synchronized void inputDeviceEvent(InputDevice sourceDevice, InputDeviceEvent ide) {
        // The method is synchronized, so events arriving from different threads are converted and
        // fired one at a time through this listener.
        if (ide instanceof MagicommPenEvent) {
            MagicommPenEvent penEvent = (MagicommPenEvent) ide;
            switch (penEvent.getEventType()) {
                case MagicommPenEvent.NEW_MESSAGE:
                    switch (penEvent.getMessage().getType()) {
                        // coordinate message
                        case AnotoMessage.TYPE_COORDINATE:
                            // The cast relies on every TYPE_COORDINATE message being a
                            // CoordinateMessage; any other class here throws ClassCastException.
                            AnotoCoordinateDataPacket packet = SpaceManager.transform((CoordinateMessage)penEvent.getMessage());
                            LOGGER.log(Level.FINE, packet.toString());
                            // A null result means no mapping covers the packet's coordinates, so
                            // the point is logged at info level and dropped, and no input event is
                            // fired for it.
                            DetailedLocation location = transformer.transform(packet);
                            if (location != null) {
                                fireInputEvent(location);
                            } else {
                                LOGGER.info(NO_LOCATION + packet.toString());
                            }
                            break;
                        // pen up message
                        case AnotoMessage.TYPE_PEN_UP:
                            PenUpMessage peu = (PenUpMessage)penEvent.getMessage();
                            // Only the message's timestamp and pen address are carried into the
                            // event.
                            fireInputEvent(new PenUpEvent(peu.getTimestamp(), peu.getPenAddress()));
                            break;
                        default:
                    }
                    break;
                default:
            }
        }
    }
}

package org.fenribex.ipaper.activecomponent.event;

import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDevice;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * The {@link IPaperEvent} represents the event that is fired when a
 * pen-input device is used.
 */
public class IPaperEvent extends ActiveComponentEvent {
    
    /** The serial version uid. */
    private static final long serialVersionUID = -7603909906941284637L;
    
    /** The {@link TimestampedInputEvent} that caused the event */
    private TimestampedInputEvent event;
    
    /**
     * Constructor.
     * 
     * @param source the {@link BufferedInputDevice} that fired {@link IPaperEvent}
     * @param event the event that caused the activation of the active component
     */
    public IPaperEvent(BufferedInputDevice source, TimestampedInputEvent event) {
        // The constructor only takes a BufferedInputDevice as source, which is what lets
        // getInputDevice and getLocation cast getSource() back.
        super(source);
        this.event = event;
    }
    
    /**
     * Returns the {@link BufferedInputDevice} that originated the {@link #getEvent()}.
     * 
     * @return the {@link BufferedInputDevice} that originated the {@link #getEvent()}
     */
    public BufferedInputDevice getInputDevice() {
        return (BufferedInputDevice) getSource();
    }
    
    /**
     * Returns the buffered {@link TimestampedLocation} at the
     * time stamp of the event.
     * 
     * @return the buffered {@link TimestampedLocation} at the
     * time stamp of the event
     */
    public TimestampedLocation getLocation() {
        // The location is looked up in the device's buffer at the event's timestamp rather than
        // taken from the event, so the event must be non-null and that time still buffered.
        return ((BufferedInputDevice) getSource()).getLocation(event.getTimestamp());
    }
    
    /**
     * @return the event
     */
    public TimestampedInputEvent getEvent() {
        return event;
    }
    
}

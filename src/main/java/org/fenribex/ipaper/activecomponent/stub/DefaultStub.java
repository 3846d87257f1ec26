package org.fenribex.ipaper.activecomponent.stub;

import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDevice;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.IPaperConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;

/**
 * {@link DefaultStub} is the abstract base class inherited by all
 * {@link ActiveComponentStub} that rely on the pen environment. Over and above
 * their base classes they introduce details such as access to current location,
 * the server's servlet path and others.
 */
public abstract class DefaultStub extends ActiveComponentStub {

    public static final String NOT_INITIALISED = "Stub has not been initialised properly.";

    /**
     * Null until a subclass sets it.
     */
    private TimestampedLocation lastLocation;

    protected void setLastLocation(TimestampedLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    public TimestampedLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Resolved from the device buffer at the init event's timestamp; the init event must be an
     * IPaperEvent.
     */
    public TimestampedLocation getInitLocation() {
        return ((IPaperEvent) getInitEvent()).getLocation();
    }
    
    public BufferedInputDevice getInputDevice() {
    	return ((IPaperEvent) getInitEvent()).getInputDevice();
    }

    /**
     * Returns the server's servlet path
     * 
     * @return the server's servlet path
     */
    public String getServletPath() {
        return ((IPaperConfiguration) getConfiguration()).getServletPath();
    }
    
    /* (non-Javadoc)
     * @see org.fenribex.iserver.activecomponent.ActiveComponentStub#acceptEvent(org.fenribex.iserver.activecomponent.ActiveComponentEvent)
     */
    @Override
    public boolean acceptEvent(ActiveComponentEvent event) {
    	// An IPaperEvent is accepted only if it wraps a TimestampedLocation; other event types are
    	// judged by the base class.
    	if (event instanceof IPaperEvent) {
    		IPaperEvent iPaperEvent = (IPaperEvent) event;
    		// only location events are accepted
			if (iPaperEvent.getEvent() instanceof TimestampedLocation) {
				return true;
			}
			return false;
    	}
    	return super.acceptEvent(event);
    }
}

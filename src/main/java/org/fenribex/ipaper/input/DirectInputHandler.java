/*
 * Base class for handlers that turn pen input into IPaperEvents and pass them to a subclass's
 * processEvent. Locations are throttled by the PenClient's minimum wait time. While the client is
 * browsing and still processing a recent request, a location plays an error sound instead. Pen-up
 * events are passed on without any throttling. Both kinds need the invoker to be a
 * BufferedInputDevice; otherwise only a severe log entry is written.
 */
package org.fenribex.ipaper.input;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDevice;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;

public abstract class DirectInputHandler implements InputHandler {

	private static final Logger LOGGER = Logger.getLogger(DirectInputHandler.class.getName());

	private static final String IPAPER_LOCATION = "iPaper location: ";

	private static final String IPAPER_PENUP = "iPaper pen-up event: ";

	private static final String IPAPER_UNKNOWN = "iPaper unknown event: ";

	private static final String BUFFERED_READER_REQUIRED = "Application requires a buffered reader";

	private TimestampedLocation lastLocation = null;

	/**
	 * Processes an iPaper event created from a pen location or pen-up event.
	 *
	 * @param ipaperEvent
	 */
	public abstract void processEvent(IPaperEvent ipaperEvent);

	public void handle(Object invoker, TimestampedInputEvent timestampedEvent) {

		if (timestampedEvent instanceof TimestampedLocation) {
			TimestampedLocation location = (TimestampedLocation) timestampedEvent;
			if (location != null) {
				if ((lastLocation == null) || ((location.getTimestamp() - lastLocation.getTimestamp()) > PenClient
						.getInstance().getMinWaitTime())) {
					LOGGER.log(Level.FINE,IPAPER_LOCATION
							+ TimestampedLocation.log(location));
					// A location is rejected while a request is in progress and still younger than
					// the maximum processing time; with a maximum of 2000, a location 1500 after
					// the last request is rejected, and one at 2500 goes through.
					if (PenClient.getInstance().isBrowsing() && PenClient.getInstance().isProcessing()
							&& System.currentTimeMillis() - PenClient.getInstance().getLastRequestTime() <= PenClient
									.getInstance().getMaxProcessingTime()) {
						PenClient.getInstance().playSound("sound.error");
					} else {
						if (invoker instanceof BufferedInputDevice) {
							processEvent(new IPaperEvent((BufferedInputDevice) invoker, location));
						} else {
							LOGGER.log(Level.SEVERE,BUFFERED_READER_REQUIRED);
						}
					}
					// Updated even when the location was rejected or the invoker was unsuitable,
					// so the next location must again wait out the minimum time.
					lastLocation = location;
				}
			} else {
				PenClient.getInstance().playSound("sound.error");
			}

		} else if (timestampedEvent instanceof PenUpEvent) {
			PenUpEvent penUpEvent = (PenUpEvent) timestampedEvent;
			LOGGER.fine(IPAPER_PENUP + penUpEvent);
			if (invoker instanceof BufferedInputDevice) {
				// Pen-up events skip both the wait-time check and the busy check.
				processEvent(new IPaperEvent((BufferedInputDevice) invoker, penUpEvent));
			} else {
				LOGGER.log(Level.SEVERE,BUFFERED_READER_REQUIRED);
			}
		} else {
			LOGGER.log(Level.INFO,IPAPER_UNKNOWN + timestampedEvent);
		}
	}
}

/*
 * Applies the same wait-time throttling and busy check as DirectInputHandler, but sends each
 * resulting IPaperEvent to PenClient.processListenerEvent instead of to an abstract hook. handle
 * is synchronized, so lastLocation is checked and set by one thread at a time.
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

public class ExtendedInputHandler implements InputHandler {

	private static final Logger LOGGER = Logger
			.getLogger(ExtendedInputHandler.class.getName());

	private static final String IPAPER_LOCATION = "iPaper location: ";

	private static final String IPAPER_PENUP = "iPaper pen-up event: ";

	private static final String IPAPER_UNKNOWN = "iPaper unknown event: ";

	private static final String BUFFERED_READER_REQUIRED = "Application requires a buffered reader";

	private TimestampedLocation lastLocation = null;

	public synchronized void handle(Object invoker,
			TimestampedInputEvent timestampedEvent) {

		if (timestampedEvent instanceof TimestampedLocation) {
			TimestampedLocation location = (TimestampedLocation) timestampedEvent;
			if (location != null) {
				if ((lastLocation == null)
						|| ((location.getTimestamp() - lastLocation
								.getTimestamp()) > PenClient.getInstance()
								.getMinWaitTime())) {
					LOGGER.log(Level.FINE, IPAPER_LOCATION
							+ TimestampedLocation.log(location));
					// Rejected with an error sound while the client is browsing and processing a
					// request no older than the maximum processing time; for example, with a
					// maximum of 2000, a location 1500 after the last request is refused.
					if (PenClient.getInstance().isBrowsing()
							&& PenClient.getInstance().isProcessing()
							&& System.currentTimeMillis()
									- PenClient.getInstance()
											.getLastRequestTime() <= PenClient
									.getInstance().getMaxProcessingTime()) {
						PenClient.getInstance().playSound("sound.error");
					} else {
						if (invoker instanceof BufferedInputDevice) {
							PenClient
									.getInstance()
									.processListenerEvent(
											new IPaperEvent(
													(BufferedInputDevice) invoker,
													location));
						} else {
							LOGGER.log(Level.SEVERE,
									BUFFERED_READER_REQUIRED);
						}
					}
					// Set even when the location was refused or the invoker was unsuitable, so a
					// refused touch still restarts the minimum wait.
					lastLocation = location;
				}
			} else {
				PenClient.getInstance().playSound("sound.error");
			}

		} else if (timestampedEvent instanceof PenUpEvent) {
			PenUpEvent penUpEvent = (PenUpEvent) timestampedEvent;
			LOGGER.fine(IPAPER_PENUP + penUpEvent);
			if (invoker instanceof BufferedInputDevice) {
				// Pen-up events reach the client without the wait-time or busy checks that
				// locations go through.
				PenClient.getInstance().processListenerEvent(new IPaperEvent((BufferedInputDevice) invoker, penUpEvent));
			} else {
				LOGGER.log(Level.SEVERE, BUFFERED_READER_REQUIRED);
			}
		} else {
			LOGGER.log(Level.INFO, IPAPER_UNKNOWN + timestampedEvent);
		}
	}
}

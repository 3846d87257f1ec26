/*
 * Turns pen locations into search requests. A location plays a request sound and is sent to
 * SearchTool with the PenClient's request path only if it is the first, or if it arrives more than
 * the client's minimum wait time after the last one sent. Pen-up and other events are only logged.
 * Because handle is synchronized, the timestamp check and the update of lastLocation happen
 * together.
 */
package org.fenribex.ipaper.input;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.InputHandler;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.client.SearchTool;

public class DefaultInputHandler implements InputHandler {

	private static final Logger LOGGER = Logger
			.getLogger(DefaultInputHandler.class.getName());

	private static final String IPAPER_LOCATION = "iPaper location: ";

	private static final String IPAPER_PENUP = "iPaper pen-up event: ";

	private static final String IPAPER_UNKNOWN = "iPaper unknown event: ";

	private static final String NO_LOCATION = "No location";

	private TimestampedLocation lastLocation = null;

	public synchronized void handle(Object invoker,
			TimestampedInputEvent timestampedEvent) {

		if (timestampedEvent instanceof TimestampedLocation) {
			TimestampedLocation location = (TimestampedLocation) timestampedEvent;
			// With a minimum wait of 500, locations at 1000 and 1400 give a single request and one
			// at 1600 gives a second; skipped locations leave lastLocation unchanged.
			if ((lastLocation == null)
					|| ((location.getTimestamp() - lastLocation.getTimestamp()) > PenClient
							.getInstance().getMinWaitTime())) {
				if (location != null) {
					LOGGER.log(Level.INFO, IPAPER_LOCATION
							+ TimestampedLocation.log(location));
					PenClient.getInstance().playSound("sound.request");
					SearchTool.search(PenClient.getInstance().getRequestPath(),
							location);
					lastLocation = location;
				} else {
					LOGGER.warning(NO_LOCATION);
				}
			}
		} else if (timestampedEvent instanceof PenUpEvent) {
			PenUpEvent penUpEvent = (PenUpEvent) timestampedEvent;
			LOGGER.log(Level.INFO, IPAPER_PENUP + penUpEvent);
		} else {
			LOGGER.log(Level.INFO, IPAPER_UNKNOWN + timestampedEvent);
		}
	}
}

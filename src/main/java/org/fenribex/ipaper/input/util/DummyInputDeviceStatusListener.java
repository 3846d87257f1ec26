package org.fenribex.ipaper.input.util;

/**
 * Dummy implementation of InputDeviceStatusListener
 */
public class DummyInputDeviceStatusListener implements InputDeviceStatusListener {

	/**
	 * Does nothing; instance() returns it when the notifier is disabled or no configuration
	 * exists, so callers need no null check.
	 */
	@Override
	public void newPenConnected(String penName, String penAddress) {
		//EMPTY, Dummy implementation
	}

}

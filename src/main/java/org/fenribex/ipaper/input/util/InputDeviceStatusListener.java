package org.fenribex.ipaper.input.util;

/**
 * Interface for listeners which are informed when a new pen connects
 * to the system.
 */
public interface InputDeviceStatusListener {

	/**
	 * A new pen has connected to the system.
	 */
	public void newPenConnected(String penName, String penAddress);

}

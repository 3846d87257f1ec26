/*
 * Watches one Bluetooth stream connection on its own thread. Once per TIMEOUT it asks whether the
 * remote device behind the connection is still authenticated. When it is not, it closes the
 * stream, tells the owning connection handler to close, and ends. Any exception, including an
 * interrupted sleep, is printed and also ends the monitor without notifying the handler.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Logger;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.StreamConnection;

public class BluetoothConnectionMonitor implements Runnable
{
// ------------------------------------------------------------------------------------------------------ constants
	
	private static final Logger LOGGER = Logger.getLogger(BluetoothConnectionMonitor.class.getName());
	
	/**
	 * Milliseconds between authentication checks.
	 */
	private static final long TIMEOUT = 1000;
	
// ----------------------------------------------------------------------------------------- instance variable
	
	private BluetoothConnectionsHandler.ConnectionHandler connectionHandler;
	
	private StreamConnection connection;
	
	private String deviceName;
	
// ------------------------------------------------------------------------------------------------ constructor

	public BluetoothConnectionMonitor(BluetoothConnectionsHandler.ConnectionHandler connectionHandler,
			StreamConnection connection, String deviceName)
	{
		this.connectionHandler = connectionHandler;
		this.connection = connection;
		this.deviceName = deviceName;
	}

// ---------------------------------------------------------------------------------------------- public methods
	
	@Override
	public void run()
	{
		try
		{
			RemoteDevice device = RemoteDevice.getRemoteDevice(connection);
			
			while (true)
			{
				// Authentication is the only liveness test, so a device never authenticated is
				// reported lost on the first pass.
				if (device.isAuthenticated())
				{
					Thread.sleep(TIMEOUT);
				}
				
				else
				{
					LOGGER.info("Lost connection with device " + deviceName);
					connection.close();
					connectionHandler.closeConnection();
					connectionHandler = null;
					return;
				}
			}
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

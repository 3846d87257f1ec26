package org.fenribex.ipaper.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.InputDevice;

/**
 * The AgilentReader class represents the hardware itself. This class listens on
 * the RS232 serial port <code>port</code> and takes the read string as the
 * current barcode. It adds all new barcodes as events to the list of event
 * listeners of the input device.
 * 
 * 
 */
public class AgilentReader extends AbstractInputDevice implements InputDevice,
		SerialPortEventListener
{

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	private static final Logger logger = Logger.getLogger(AgilentReader.class
			.getName());

	private static final int DEFAULT_BAUDRATE = 9600;

	private static final String DEFAULT_PORT = "COM1";

	/**
	 * Milliseconds to wait while opening the port.
	 */
	private static final int TIMEOUT = 1000;

	private static final String DEFAULT_DEVICE_NAME = "AgilentBarcodeReader";

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	private String portName;

	private int baudrate;

	private String deviceName;

	private SerialPort wand;

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Constructor which uses the standard <code>port</code>.
	 */
	public AgilentReader()
	{

		this(DEFAULT_PORT, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
	}

	/**
	 * This constructor takes a <code>port</code> and creates an instance of
	 * this class.
	 * 
	 * @param portName
	 *            the port to listen on.
	 */
	public AgilentReader(String portName)
	{

		this(portName, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
	}

	/**
	 * This constructor takes a <code>port</code> and <code>baudrate</code>
	 * and creates an instance of this class.
	 * 
	 * @param portName
	 *            the portName to be used.
	 * @param baudrate
	 *            the baudrate for the communication.
	 */
	public AgilentReader(String portName, int baudrate, String deviceName)
	{

		this.portName = portName;
		this.baudrate = baudrate;
		this.deviceName = deviceName;
		init();
	}

	// ------------------------------------------------------------------------------------------------------
	// Private Methods
	// ------------------------------------------------------------------------------------------------------

	private void init()
	{

		// Failures are logged, not thrown, so construction always succeeds. If the port cannot be
		// opened, wand stays null and no barcode events arrive.
		CommPortIdentifier com;

		try
		{
			com = CommPortIdentifier.getPortIdentifier(portName);
			wand = (SerialPort) com.open(deviceName, TIMEOUT);
			// Errors from the parameters and from the listener registration are caught separately.
			// The port stays open even if either step fails.
			wand.notifyOnDataAvailable(true);
			try
			{
				wand.setSerialPortParams(baudrate, SerialPort.DATABITS_8,
						SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			}
			catch (UnsupportedCommOperationException e)
			{
				logger.log(Level.SEVERE, "", e);
			}
			try
			{
				wand.addEventListener(this);
			}
			catch (TooManyListenersException e)
			{
				logger.log(Level.SEVERE, "", e);
			}
		}
		catch (NoSuchPortException e)
		{
			logger.log(Level.SEVERE, "", e);
		}
		catch (PortInUseException e)
		{
			logger.log(Level.SEVERE, "", e);
		}
	}

	// ------------------------------------------------------------------------------------------------------
	// Public Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * This method is called from the Agilent Barcode Reader itself if new
	 * barcodes are read.
	 */
	public void serialEvent(SerialPortEvent event)
	{

		logger.log(Level.FINEST, "New event: " + event.getEventType());

		InputStream inputStream;
		int numBytes = 0;

		// Only DATA_AVAILABLE is handled. Other event types are logged at FINEST and dropped.
		switch (event.getEventType())
		{
		case SerialPortEvent.DATA_AVAILABLE:
			byte[] readBuffer = new byte[200];
			try
			{
				inputStream = wand.getInputStream();
				// Each read appends to the bytes read before, up to the size of the buffer.
				while (inputStream.available() > 0 && numBytes < readBuffer.length)
				{
					numBytes += inputStream.read(readBuffer, numBytes, readBuffer.length
							- numBytes);
				}
				// Reads of four bytes or fewer are dropped and fire no event.
				if (numBytes > 4)
				{
					String barcode = new String(readBuffer, 0, numBytes);
					fireInputDeviceEvent(new AgilentReaderEvent(barcode));
				}
			}
			catch (IOException e)
			{
				logger.log(Level.SEVERE, "", e);
			}
			break;
		}
	}
}

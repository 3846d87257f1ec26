/*
 * Reads pen messages from a serial port and fires them as MagicommPenEvents. The constructor opens
 * the port and registers the instance as its event listener. On each data-available event,
 * serialEvent drains the stream in chunks and hands each chunk to handleData. handleData decodes
 * messages by their type byte and keeps an incomplete trailing coordinate or new-session message
 * in buffer, which is put in front of the next chunk.
 */
package org.fenribex.ipaper.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;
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
import org.fenribex.ipaper.anoto.r41.message.AnotoMessage;
import org.fenribex.ipaper.anoto.r41.message.CoordinateMessage;
import org.fenribex.ipaper.anoto.r41.message.PenUpMessage;

public class MagicommPen extends AbstractInputDevice implements SerialPortEventListener {

	private static final Logger LOGGER = Logger.getLogger(MagicommPen.class.getName());

	/**
	 * Header size: one type byte plus two length bytes. It is also the size of the zero-filled
	 * array given to each PenUpMessage.
	 */
	private static final int LENGTH_MESSAGE_ID_AND_LENGTH = 3;

	private static final int DEFAULT_BAUDRATE = 9600;

	private static final String DEFAULT_PORT = "COM8";

	/**
	 * Milliseconds that open waits for the port before throwing PortInUseException.
	 */
	private static final int TIMEOUT = 1000;

	private static final String DEFAULT_DEVICE_NAME = "MagicommPen";

	private String portName;

	private int baudrate;

	private String deviceName;

	private SerialPort inputDevice;

	private InputStream inputStream;

	/**
	 * Bytes of an incomplete message left over from the last chunk; empty when nothing is pending.
	 */
	private byte[] buffer;

	public MagicommPen() {
		this(DEFAULT_PORT, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
	}

	public MagicommPen(String portName) {
		this(portName, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
	}

	public MagicommPen(String portName, int baudrate, String deviceName) {
		this.portName = portName;
		this.baudrate = baudrate;
		this.deviceName = deviceName;
		init();
	}

	/**
	 * A missing or busy port is logged and ends init early, leaving the pen with no port and no
	 * listener. Failures in the later steps are only logged, and the remaining steps still run.
	 */
	private void init() {
		CommPortIdentifier com;
		buffer = new byte[0];
		try {
			com = CommPortIdentifier.getPortIdentifier(portName);

			inputDevice = (SerialPort) com.open(deviceName, TIMEOUT);

			/* Get a stream to the device for reading */
			try {
				inputStream = inputDevice.getInputStream();
			} catch (IOException e) {
				LOGGER.log(Level.SEVERE, "", e);
			}

			/* Activates notification when data is available on the port */
			inputDevice.notifyOnDataAvailable(true);

			/* Baudrate */
			try {
				inputDevice.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1,
						SerialPort.PARITY_NONE);
			} catch (UnsupportedCommOperationException e) {
				LOGGER.log(Level.SEVERE, "", e);
			}

			/* Add self as event listener */
			try {
				inputDevice.addEventListener(this);
			} catch (TooManyListenersException e) {
				LOGGER.log(Level.SEVERE, "", e);
			}

		} catch (NoSuchPortException e) {
			LOGGER.log(Level.SEVERE, "", e);
			return;
		} catch (PortInUseException e) {
			LOGGER.log(Level.SEVERE, "", e);
			return;
		}

		LOGGER.info(deviceName + " initialised: port = " + portName + ", baud = " + baudrate);

	}

	@Override
	public void serialEvent(SerialPortEvent event) {
		LOGGER.log(Level.FINEST, "New event: " + event.getEventType());
		switch (event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] readBuffer;

			try {
				// The outer loop repeats while bytes keep arriving, so one event may yield several
				// chunks; each chunk holds as many bytes as available() reported when it was read.
				while (inputStream.available() > 0) {
					int available = inputStream.available();
					for (int i = 0; i < available; i++) {
						out.write(inputStream.read());
					}
					readBuffer = out.toByteArray();
					// Reset so the next chunk does not repeat bytes already passed on.
					out.reset();
					handleData(readBuffer);
				}
			} catch (IOException e) {
				LOGGER.log(Level.SEVERE, "", e);
			}
			break;
		}

	}

	private void handleData(byte[] data) {
		// Message buffering
		if (buffer.length > 0) {
			byte[] newData = new byte[data.length + buffer.length];
			System.arraycopy(buffer, 0, newData, 0, buffer.length);
			System.arraycopy(data, 0, newData, buffer.length, data.length);
			data = newData;
			buffer = new byte[0];
		}
		// Message decoding
		int messageType;
		// Each message starts with a type byte. Type 0 and unknown types discard the rest of the
		// data. Types 2, 3 and 4 skip their fixed length, and the loop goes on to decode whatever
		// follows. A type 2 or 3 message that is not complete yet is kept for the next data.
		while (data.length > 0) {
			messageType = data[0] & 0xFF;
			switch (messageType) {
			case 0:
				// Type 0 is reported as a pen up too, built from a zero-filled header.
				PenUpMessage penupMessage1 = new PenUpMessage(new byte[LENGTH_MESSAGE_ID_AND_LENGTH]);
				this.fireInputDeviceEvent(new MagicommPenEvent(penupMessage1));
				data = new byte[0];
				break;
             
			case AnotoMessage.TYPE_PEN_UP:
				PenUpMessage penupMessage = new PenUpMessage(new byte[LENGTH_MESSAGE_ID_AND_LENGTH]);
				this.fireInputDeviceEvent(new MagicommPenEvent(penupMessage));
				byte[] temp;
				// A pen up shorter than its 3-byte header is dropped rather than buffered;
				// otherwise its 3 bytes are skipped.
				if (data.length >= LENGTH_MESSAGE_ID_AND_LENGTH) {
					temp = new byte[data.length - LENGTH_MESSAGE_ID_AND_LENGTH];
					System.arraycopy(data, LENGTH_MESSAGE_ID_AND_LENGTH, temp, 0, data.length - LENGTH_MESSAGE_ID_AND_LENGTH);
					data = temp;
				} else {
					data = new byte[0];
				}
				break;
			// A coordinate message is 24 bytes: 3 header bytes followed by 21 payload bytes. With
			// 30 bytes, bytes 3 to 23 are decoded and the remaining 6 start the next message.
			// Shorter data is kept until the rest arrives.
			case AnotoMessage.TYPE_COORDINATE:
				if (data.length >= AnotoMessage.COORDINATE_MESSAGE_LENGTH) {
					byte[] coordinate = new byte[21];
					System.arraycopy(data, LENGTH_MESSAGE_ID_AND_LENGTH, coordinate, 0, 21);
					CoordinateMessage coordinateMessage = new CoordinateMessage(coordinate);
					this.fireInputDeviceEvent(new MagicommPenEvent(coordinateMessage));
					temp = new byte[data.length - AnotoMessage.COORDINATE_MESSAGE_LENGTH];
					System.arraycopy(data, AnotoMessage.COORDINATE_MESSAGE_LENGTH, temp, 0, data.length - AnotoMessage.COORDINATE_MESSAGE_LENGTH);
					data = temp;
				} else {
					buffer = data;
					data = new byte[0];
				}
				break;
			case AnotoMessage.TYPE_NEW_SESSION:
				// A new-session message is skipped without firing any event; only its length
				// matters here.
				if (data.length >= AnotoMessage.NEW_SESSION_MESSAGE_LENGTH) {
					temp = new byte[data.length - AnotoMessage.NEW_SESSION_MESSAGE_LENGTH];
					System.arraycopy(data, AnotoMessage.NEW_SESSION_MESSAGE_LENGTH, temp, 0, data.length - AnotoMessage.NEW_SESSION_MESSAGE_LENGTH);
					data = temp;
				} else {
					buffer = data;
					data = new byte[0];
				}
				break;
			default:
				data = new byte[0];
			}
		}
	}

	/**
	 * Splits on whitespace: for example COM3 COM4 gives two pens, each opening its own port at
	 * 9600 baud with the default name. An empty string gives an empty list.
	 */
	public static List<MagicommPen> createPens(String ports) {
		List<MagicommPen> pens = new Vector<MagicommPen>();
		StringTokenizer tokens = new StringTokenizer(ports);
		while (tokens.hasMoreTokens()) {
			pens.add(new MagicommPen(tokens.nextToken()));
		}
		return pens;
	}
}

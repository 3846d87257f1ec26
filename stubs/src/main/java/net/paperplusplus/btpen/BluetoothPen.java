// Stand-in for a Bluetooth streaming pen (the Magicomm G303 and the Nokia SU-1B over Bluetooth): a
// device, so a plain stand-in that sends prepared frames. It runs as a program of its own on the
// BlueCove emulator (EmuServer running, system properties bluecove.stack=emulator and
// bluecove.emu.rmiRegistryHost=localhost), finds the pen client's streaming service (serial port
// profile, UUID 0x1101), connects with authentication and writes the frames of a file: one line is
// one write of hex bytes ("03 00 15 ..."), read as the serial-port stand-in reads a ".hex" file.
package net.paperplusplus.btpen;

import java.io.OutputStream;
import java.util.logging.Logger;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.comm.SerialPort;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The pen: <code>BluetoothPen FRAMES_FILE</code>.
 */
public class BluetoothPen {

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	private static final Logger LOGGER = Logger.getLogger(BluetoothPen.class.getName());

	/** The serial port profile, under which the pen clients offer their streaming service. */
	private static final UUID SERIAL_PORT = new UUID(0x1101);

	/**
	 * Time in milliseconds the connection stays open after the last frame, so the client reads it
	 * before the connection is lost.
	 */
	private static final long LINGER = 1000;

	// ------------------------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Connects to the pen client and sends the frames of the file.
	 * 
	 * @param args the frames file
	 * @throws Exception if no service is found or the connection fails
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: BluetoothPen FRAMES_FILE");
			return;
		}
		LocalDevice pen = LocalDevice.getLocalDevice();
		String url = pen.getDiscoveryAgent().selectService(SERIAL_PORT,
				ServiceRecord.AUTHENTICATE_NOENCRYPT, false);
		if (url == null) {
			throw new IllegalStateException("No pen client offers a streaming service");
		}
		LOGGER.info("Pen " + pen.getBluetoothAddress() + " connects to " + url);
		StreamConnection connection = (StreamConnection) Connector.open(url);
		try (OutputStream out = connection.openOutputStream()) {
			SerialPort.readScript(args[0], tokens -> {
				out.write(SerialPort.hexBytes(String.join("", tokens)));
				out.flush();
				LOGGER.info("Sent " + String.join(" ", tokens));
			});
			Thread.sleep(LINGER);
		}
		finally {
			connection.close();
		}
		LOGGER.info("Pen " + pen.getBluetoothAddress() + " done");
	}
}

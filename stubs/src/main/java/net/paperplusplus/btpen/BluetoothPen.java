// Stand-in for a Bluetooth streaming pen (the Magicomm G303 and the Nokia SU-1B over Bluetooth): a
// device, so a plain stand-in that sends prepared frames. It runs as a program of its own on the
// BlueCove emulator (EmuServer running, system properties bluecove.stack=emulator and
// bluecove.emu.rmiRegistryHost=localhost), finds the pen client's streaming service (serial port
// profile, UUID 0x1101), connects with authentication and writes the frames of a file: one line is
// one write of hex bytes ("03 00 15 ..."), "#" starts a comment, "sleep <ms>" pauses.
package net.paperplusplus.btpen;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.OutputStream;
import java.util.logging.Logger;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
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

	private static final String SLEEP = "sleep";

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
		try (OutputStream out = connection.openOutputStream();
				BufferedReader reader = new BufferedReader(new FileReader(args[0]))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int comment = line.indexOf('#');
				String hex = (comment < 0 ? line : line.substring(0, comment)).trim();
				if (hex.startsWith(SLEEP)) {
					Thread.sleep(Long.parseLong(hex.substring(SLEEP.length()).trim()));
				}
				else if (!hex.isEmpty()) {
					hex = hex.replaceAll("\\s+", "");
					byte[] frame = new byte[hex.length() / 2];
					for (int i = 0; i < frame.length; i++) {
						frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
					}
					out.write(frame);
					out.flush();
					LOGGER.info("Sent " + line.trim());
				}
			}
			Thread.sleep(LINGER);
		}
		finally {
			connection.close();
		}
		LOGGER.info("Pen " + pen.getBluetoothAddress() + " done");
	}
}

// Stand-in for the missing pen drivers (net.paperplusplus.pendriver and .wavependriver): a device,
// so a plain stand-in reading prepared input. This is the reading part both driver stand-ins
// share: the file named by a system property holds one code per line, three integers
// ("page offset line" or "page column line"), read as the serial-port stand-in reads its
// prepared input (javax.comm.SerialPort.readScript: "#" comments, "sleep <ms>" pauses).
package net.paperplusplus.pendriver;

import java.io.IOException;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.SerialPort;

/**
 * A non-daemon thread that reads codes from a file and hands each to a {@link Handler}. It holds the
 * input until a listener is attached, at most {@link #LISTENER_WAIT} ms.
 */
public class CodeReader extends Thread {

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Longest wait in milliseconds for the first listener.
	 */
	public static final long LISTENER_WAIT = 5000;

	private static final Logger LOGGER = Logger.getLogger(CodeReader.class.getName());

	private static final long POLL = 50;

	// ------------------------------------------------------------------------------------------------------
	// Handler
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Receives the codes read.
	 */
	public interface Handler {

		/**
		 * @param page the first number of the line
		 * @param position the second number (offset or column)
		 * @param line the third number
		 */
		void code(int page, int position, int line);
	}

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	private final String property;

	private final Collection<?> listeners;

	private final Handler handler;

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	/**
	 * @param property the system property naming the input file
	 * @param listeners the driver's listeners, watched until one is attached
	 * @param handler receives each code
	 */
	public CodeReader(String property, Collection<?> listeners, Handler handler) {
		super("pen driver " + property);
		this.property = property;
		this.listeners = listeners;
		this.handler = handler;
		setDaemon(false);
	}

	// ------------------------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------------------------

	@Override
	public void run() {
		String path = System.getProperty(property);
		if (path == null) {
			LOGGER.severe("No pen input: system property " + property + " is not set");
			return;
		}
		try {
			long deadline = System.currentTimeMillis() + LISTENER_WAIT;
			while (listeners.isEmpty() && System.currentTimeMillis() < deadline) {
				Thread.sleep(POLL);
			}
			LOGGER.info("Pen input from " + path);
			SerialPort.readScript(path, tokens -> {
				if (tokens.length != 3) {
					throw new NumberFormatException("three numbers expected");
				}
				handler.code(Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]),
						Integer.parseInt(tokens[2]));
			});
			LOGGER.info("End of pen input " + path);
		}
		catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Reading pen input " + path, e);
		}
		catch (InterruptedException e) {
			LOGGER.fine("Pen input " + path + " interrupted");
		}
	}
}

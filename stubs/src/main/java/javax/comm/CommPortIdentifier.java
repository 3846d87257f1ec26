// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO. A port name maps to a path: the system property
// "javax.comm.port.<NAME>" if set, else the name itself. What is written to the port goes to the
// file "<path>.out", or to the path in "javax.comm.port.<NAME>.out".
package javax.comm;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Names a port and hands it out to one owner at a time.
 */
public class CommPortIdentifier {

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Prefix of the system property that maps a port name to the path of its input.
	 */
	public static final String PROPERTY_PREFIX = "javax.comm.port.";

	/**
	 * Suffix of the output file, both after the input path and after the property name.
	 */
	public static final String OUTPUT_SUFFIX = ".out";

	/**
	 * One identifier per port name, so ownership holds across lookups.
	 */
	private static final Map<String, CommPortIdentifier> PORTS = new HashMap<String, CommPortIdentifier>();

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	final String name;

	/** File or FIFO the port's input is read from. */
	final File source;

	/** File the port's output is written to. */
	final File sink;

	private String owner;

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	private CommPortIdentifier(String name, File source, File sink) {
		this.name = name;
		this.source = source;
		this.sink = sink;
	}

	// ------------------------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Looks up a port.
	 * 
	 * @param name the port name, e.g. <code>COM8</code>, or a path
	 * @return the identifier of the port
	 * @throws NoSuchPortException if the path the name maps to does not exist
	 */
	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		String path = System.getProperty(PROPERTY_PREFIX + name, name);
		File source = new File(path);
		if (!source.exists()) {
			throw new NoSuchPortException("No port " + name + " (no file " + path + ")");
		}
		synchronized (PORTS) {
			CommPortIdentifier port = PORTS.get(name);
			if (port == null) {
				String out = System.getProperty(PROPERTY_PREFIX + name + OUTPUT_SUFFIX, path + OUTPUT_SUFFIX);
				port = new CommPortIdentifier(name, source, new File(out));
				PORTS.put(name, port);
			}
			return port;
		}
	}

	/**
	 * Opens the port, waiting up to <code>timeout</code> ms for an earlier owner to close it.
	 * 
	 * @param owner the name of the opening application
	 * @param timeout the longest wait in milliseconds
	 * @return the open port, a {@link SerialPort}
	 * @throws PortInUseException if the port is still owned after the wait
	 */
	public synchronized CommPort open(String owner, int timeout) throws PortInUseException {
		long deadline = System.currentTimeMillis() + timeout;
		try {
			while (this.owner != null) {
				long left = deadline - System.currentTimeMillis();
				if (left <= 0) {
					throw new PortInUseException("Port " + name + " is owned by " + this.owner);
				}
				wait(left);
			}
		}
		catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new PortInUseException("Interrupted while waiting for port " + name);
		}
		this.owner = owner;
		return new SerialPort(this);
	}

	/**
	 * Gives the port back after its {@link CommPort#close()}.
	 */
	synchronized void release() {
		owner = null;
		notifyAll();
	}
}

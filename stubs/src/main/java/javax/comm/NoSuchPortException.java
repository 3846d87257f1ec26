// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO. Thrown when a port name maps to no existing file.
package javax.comm;

/**
 * Signals that no port of the asked name exists.
 */
public class NoSuchPortException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message names the port and the path it was looked up as
	 */
	public NoSuchPortException(String message) {
		super(message);
	}
}

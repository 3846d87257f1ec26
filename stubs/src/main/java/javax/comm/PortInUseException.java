// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO. Thrown when a port stays owned for the whole open timeout.
package javax.comm;

/**
 * Signals that a port is owned by another application.
 */
public class PortInUseException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message names the port and its current owner
	 */
	public PortInUseException(String message) {
		super(message);
	}
}

// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO. A file takes any serial parameters, so nothing throws this.
package javax.comm;

/**
 * Signals a port setting the device does not support.
 */
public class UnsupportedCommOperationException extends Exception {

	private static final long serialVersionUID = 1L;
}

// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open communication port, as returned by {@link CommPortIdentifier#open(String, int)}.
 */
public abstract class CommPort {

	/**
	 * @return the stream of the data that arrived on the port
	 * @throws IOException if the port cannot be read
	 */
	public abstract InputStream getInputStream() throws IOException;

	/**
	 * @return the stream that sends data out of the port
	 * @throws IOException if the port cannot be written
	 */
	public abstract OutputStream getOutputStream() throws IOException;

	/**
	 * Stops the port and gives it back, so it can be opened again.
	 */
	public abstract void close();
}

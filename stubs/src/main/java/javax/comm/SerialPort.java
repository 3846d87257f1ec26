// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO. A source whose name ends in ".hex" is text: one line is one
// arrival of hex bytes ("30 31 0D 0A"), "#" starts a comment, "sleep <ms>" pauses. Any other file
// or FIFO is raw: each read() of it is one arrival. Each arrival is appended to the input stream,
// then the listener gets DATA_AVAILABLE on the same (non-daemon) thread. Delivery starts once
// notifyOnDataAvailable(true) was called and a listener is attached, and ends at the end of the
// input or at close().
package javax.comm;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An open serial port.
 */
public class SerialPort extends CommPort {

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/** Eight data bits. */
	public static final int DATABITS_8 = 8;

	/** One stop bit. */
	public static final int STOPBITS_1 = 1;

	/** No parity. */
	public static final int PARITY_NONE = 0;

	private static final Logger LOGGER = Logger.getLogger(SerialPort.class.getName());

	private static final String HEX_SUFFIX = ".hex";

	private static final String SLEEP = "sleep";

	private static final int RAW_BUFFER_SIZE = 1024;

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	private final CommPortIdentifier port;

	private final Arrivals input = new Arrivals();

	private OutputStream output;

	private volatile SerialPortEventListener listener;

	private volatile boolean notifyOnDataAvailable;

	private boolean notifyOnOutputEmpty;

	private String params;

	private Thread delivery;

	private volatile boolean closed;

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	SerialPort(CommPortIdentifier port) {
		this.port = port;
	}

	// ------------------------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * @return the stream of the arrived data; <code>available()</code> is exactly what arrived and
	 *         was not read yet
	 */
	@Override
	public InputStream getInputStream() throws IOException {
		return input;
	}

	/**
	 * @return the stream to the port's output file, created (emptied) on the first call
	 * @throws IOException if the port is closed or the file cannot be written
	 */
	@Override
	public synchronized OutputStream getOutputStream() throws IOException {
		if (closed) {
			throw new IOException("Port " + port.name + " is closed");
		}
		if (output == null) {
			output = new FileOutputStream(port.sink);
		}
		return output;
	}

	/**
	 * Stops the delivery, closes the streams and gives the port back.
	 */
	@Override
	public synchronized void close() {
		if (closed) {
			return;
		}
		closed = true;
		input.close();
		if (delivery != null) {
			delivery.interrupt();
		}
		if (output != null) {
			try {
				output.close();
			}
			catch (IOException e) {
				LOGGER.log(Level.WARNING, "Closing the output of port " + port.name, e);
			}
		}
		port.release();
	}

	/**
	 * Switches the DATA_AVAILABLE events on or off. Switching on (with a listener attached) starts
	 * the delivery.
	 * 
	 * @param enable true to receive the events
	 */
	public synchronized void notifyOnDataAvailable(boolean enable) {
		notifyOnDataAvailable = enable;
		startDelivery();
	}

	/**
	 * Records the setting; the file behind the port is never full, so no such event is fired.
	 * 
	 * @param enable true to ask for OUTPUT_BUFFER_EMPTY events
	 */
	public void notifyOnOutputEmpty(boolean enable) {
		notifyOnOutputEmpty = enable;
	}

	/**
	 * Records the line settings; a file needs none.
	 * 
	 * @param baudrate the speed in bits per second
	 * @param dataBits e.g. {@link #DATABITS_8}
	 * @param stopBits e.g. {@link #STOPBITS_1}
	 * @param parity e.g. {@link #PARITY_NONE}
	 * @throws UnsupportedCommOperationException never
	 */
	public void setSerialPortParams(int baudrate, int dataBits, int stopBits, int parity)
			throws UnsupportedCommOperationException {
		params = baudrate + " baud, " + dataBits + " data bits, " + stopBits + " stop bits, parity "
				+ parity;
		LOGGER.fine("Port " + port.name + ": " + params);
	}

	/**
	 * Attaches the one listener of the port. With DATA_AVAILABLE switched on, this starts the
	 * delivery.
	 * 
	 * @param listener the listener
	 * @throws TooManyListenersException if a listener is attached already
	 */
	public synchronized void addEventListener(SerialPortEventListener listener)
			throws TooManyListenersException {
		if (this.listener != null) {
			throw new TooManyListenersException("Port " + port.name + " has a listener already");
		}
		this.listener = listener;
		startDelivery();
	}

	private void startDelivery() {
		if (delivery == null && notifyOnDataAvailable && listener != null && !closed) {
			delivery = new Thread(this::deliver, "javax.comm " + port.name);
			delivery.setDaemon(false);
			delivery.start();
		}
	}

	private void deliver() {
		LOGGER.info("Port " + port.name + " reads " + port.source + ", writes " + port.sink
				+ (params == null ? "" : ", " + params)
				+ (notifyOnOutputEmpty ? ", output-empty events asked" : ""));
		try {
			if (port.source.getName().endsWith(HEX_SUFFIX)) {
				readHex();
			}
			else {
				readRaw();
			}
			LOGGER.info("Port " + port.name + (closed ? " closed" : ": end of input"));
		}
		catch (InterruptedException | InterruptedIOException e) {
			LOGGER.fine("Port " + port.name + " closed");
		}
		catch (IOException e) {
			if (!closed) {
				LOGGER.log(Level.SEVERE, "Reading port " + port.name + " from " + port.source, e);
			}
		}
	}

	private void readHex() throws IOException, InterruptedException {
		readScript(port.source.getPath(), tokens -> {
			if (closed) {
				throw new InterruptedIOException("closed");
			}
			byte[] bytes = hexBytes(String.join("", tokens));
			arrive(bytes, bytes.length);
		});
	}

	/**
	 * Receives the lines of a prepared input file.
	 */
	public interface ScriptLine {

		/**
		 * @param tokens the blank-separated words of a line that is no comment, blank or sleep
		 * @throws IOException if the line cannot be handed on
		 */
		void line(String[] tokens) throws IOException;
	}

	/**
	 * Reads a prepared input file, as the device stand-ins take it: "#" starts a comment, blank
	 * lines are skipped, "sleep &lt;ms&gt;" pauses, every other line goes to the handler; a line it
	 * cannot parse (NumberFormatException) is logged and skipped.
	 * 
	 * @param path the file
	 * @param handler receives the other lines
	 * @throws IOException if the file cannot be read or a line not handed on
	 * @throws InterruptedException if a pause is interrupted
	 */
	public static void readScript(String path, ScriptLine handler)
			throws IOException, InterruptedException {
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int comment = line.indexOf('#');
				String text = comment < 0 ? line : line.substring(0, comment);
				String[] tokens = text.trim().split("\\s+");
				try {
					if (tokens[0].isEmpty()) {
						continue;
					}
					if (tokens[0].equals(SLEEP) && tokens.length == 2) {
						Thread.sleep(Long.parseLong(tokens[1]));
						continue;
					}
					handler.line(tokens);
				}
				catch (NumberFormatException e) {
					LOGGER.warning("Skipped input line '" + line + "' of " + path + " ("
							+ e.getMessage() + ")");
				}
			}
		}
	}

	/**
	 * The bytes of hex digit pairs.
	 * 
	 * @param hex the digits, two a byte
	 * @return the bytes
	 */
	public static byte[] hexBytes(String hex) {
		if (hex.length() % 2 != 0) {
			throw new NumberFormatException("odd number of hex digits");
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private void readRaw() throws IOException {
		try (InputStream in = new FileInputStream(port.source)) {
			byte[] buffer = new byte[RAW_BUFFER_SIZE];
			int count;
			while (!closed && (count = in.read(buffer)) > 0) {
				arrive(buffer, count);
			}
		}
	}

	private void arrive(byte[] bytes, int count) {
		if (closed) {
			return;
		}
		input.append(bytes, count);
		if (notifyOnDataAvailable) {
			// A failing listener loses this arrival only; the port goes on delivering.
			try {
				listener.serialEvent(new SerialPortEvent(this, SerialPortEvent.DATA_AVAILABLE));
			}
			catch (RuntimeException e) {
				LOGGER.log(Level.WARNING, "Port " + port.name + ": listener failed", e);
			}
		}
	}

	// ------------------------------------------------------------------------------------------------------
	// Input stream
	// ------------------------------------------------------------------------------------------------------

	/**
	 * The bytes that arrived and were not read yet. A read with nothing there waits for the next
	 * arrival; after close it gives the end of the stream.
	 */
	private static class Arrivals extends InputStream {

		private byte[] data = new byte[0];

		private int position;

		private boolean closed;

		synchronized void append(byte[] bytes, int count) {
			byte[] joined = new byte[data.length - position + count];
			System.arraycopy(data, position, joined, 0, data.length - position);
			System.arraycopy(bytes, 0, joined, data.length - position, count);
			data = joined;
			position = 0;
			notifyAll();
		}

		@Override
		public synchronized int available() {
			return data.length - position;
		}

		@Override
		public synchronized int read() throws IOException {
			waitForData();
			return available() == 0 ? -1 : data[position++] & 0xFF;
		}

		@Override
		public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
			if (length == 0) {
				return 0;
			}
			waitForData();
			int count = Math.min(length, available());
			if (count == 0) {
				return -1;
			}
			System.arraycopy(data, position, buffer, offset, count);
			position += count;
			return count;
		}

		@Override
		public synchronized void close() {
			closed = true;
			notifyAll();
		}

		private void waitForData() throws InterruptedIOException {
			while (available() == 0 && !closed) {
				try {
					wait();
				}
				catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new InterruptedIOException("Interrupted while waiting for data");
				}
			}
		}
	}
}

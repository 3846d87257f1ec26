// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO. Only DATA_AVAILABLE is ever fired; the other types exist
// for the listeners' switch statements.
package javax.comm;

import java.util.EventObject;

/**
 * An event of a serial port.
 */
public class SerialPortEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/** Data arrived and can be read from the port's input stream. */
	public static final int DATA_AVAILABLE = 1;
	/** The output buffer is empty. */
	public static final int OUTPUT_BUFFER_EMPTY = 2;
	/** Clear to send. */
	public static final int CTS = 3;
	/** Data set ready. */
	public static final int DSR = 4;
	/** Ring indicator. */
	public static final int RI = 5;
	/** Carrier detect. */
	public static final int CD = 6;
	/** Overrun error. */
	public static final int OE = 7;
	/** Parity error. */
	public static final int PE = 8;
	/** Framing error. */
	public static final int FE = 9;
	/** Break interrupt. */
	public static final int BI = 10;

	private final int eventType;

	/**
	 * @param source the port the event comes from
	 * @param eventType one of the type constants
	 */
	public SerialPortEvent(SerialPort source, int eventType) {
		super(source);
		this.eventType = eventType;
	}

	/**
	 * @return the type, one of the type constants
	 */
	public int getEventType() {
		return eventType;
	}
}

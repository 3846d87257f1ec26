// Stand-in for the missing serial-port API (javax.comm): a device, so a plain stand-in that reads
// prepared input from a file or FIFO.
package javax.comm;

import java.util.EventListener;

/**
 * Receives the events of one serial port.
 */
public interface SerialPortEventListener extends EventListener {

	/**
	 * Called on the port's delivery thread, once per arrival of data.
	 * 
	 * @param event the event; its type is one of the {@link SerialPortEvent} constants
	 */
	void serialEvent(SerialPortEvent event);
}

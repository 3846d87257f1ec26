// Stand-in for the missing pen driver (net.paperplusplus.pendriver): a device, so a plain stand-in
// reading prepared input. The settings are recorded only; Start() reads lines "page offset line"
// from the file named by the system property "pendriver.input" (see CodeReader).
package net.paperplusplus.pendriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * The driver of the USB swipe pen. Settings and listeners are global.
 */
public class USBSwipePosPen {

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/**
	 * System property naming the input file.
	 */
	public static final String PROPERTY_INPUT = "pendriver.input";

	private static final Logger LOGGER = Logger.getLogger(USBSwipePosPen.class.getName());

	private static final List<NewCodeListener> LISTENERS = new CopyOnWriteArrayList<NewCodeListener>();

	// ------------------------------------------------------------------------------------------------------
	// Class Variables
	// ------------------------------------------------------------------------------------------------------

	private static int chainCodeN;

	private static int bitsPerLine;

	private static int nrOfLines;

	private static int swipeTimeout;

	private static int adcLow;

	private static int adcHigh;

	private static int nPages;

	private static CodeReader reader;

	// ------------------------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------------------------

	/** @param value the chain code length */
	public static void setChainCodeN(int value) {
		chainCodeN = value;
	}

	/** @param value the bits per printed line */
	public static void setBitsPerLine(int value) {
		bitsPerLine = value;
	}

	/** @param value the number of lines */
	public static void setNrOfLines(int value) {
		nrOfLines = value;
	}

	/** @param value the swipe timeout in milliseconds */
	public static void setSwipeTimeout(int value) {
		swipeTimeout = value;
	}

	/** @param value the low ADC threshold */
	public static void setADCLow(int value) {
		adcLow = value;
	}

	/** @param value the high ADC threshold */
	public static void setADCHigh(int value) {
		adcHigh = value;
	}

	/** @param value the number of pages */
	public static void setNPages(int value) {
		nPages = value;
	}

	/**
	 * @param listener receives every code from now on
	 */
	public static void addNewCodeListener(NewCodeListener listener) {
		LISTENERS.add(listener);
	}

	/**
	 * Starts reading codes, once; later calls do nothing.
	 * 
	 * @return 0
	 */
	public static synchronized int Start() {
		if (reader == null) {
			LOGGER.info("chainCodeN=" + chainCodeN + ", bitsPerLine=" + bitsPerLine + ", nrOfLines="
					+ nrOfLines + ", swipeTimeout=" + swipeTimeout + ", ADCLow=" + adcLow + ", ADCHigh="
					+ adcHigh + ", NPages=" + nPages);
			reader = new CodeReader(PROPERTY_INPUT, LISTENERS, (page, offset, line) -> {
				NewCodeEvent event = new NewCodeEvent(page, offset, line);
				for (NewCodeListener listener : LISTENERS) {
					listener.newCode(event);
				}
			});
			reader.start();
		}
		return 0;
	}
}

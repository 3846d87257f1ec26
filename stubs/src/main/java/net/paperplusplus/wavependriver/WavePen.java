// Stand-in for the missing wave pen driver (net.paperplusplus.wavependriver): a device, so a plain
// stand-in reading prepared input. The settings are recorded only; Start() reads lines
// "page column line" from the file named by the system property "wavependriver.input" (see
// net.paperplusplus.pendriver.CodeReader).
package net.paperplusplus.wavependriver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import net.paperplusplus.pendriver.CodeReader;

/**
 * The driver of the wave pen. Settings and listeners are global.
 */
public class WavePen {

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/**
	 * System property naming the input file.
	 */
	public static final String PROPERTY_INPUT = "wavependriver.input";

	private static final Logger LOGGER = Logger.getLogger(WavePen.class.getName());

	private static final List<NewCodeListener> LISTENERS = new CopyOnWriteArrayList<NewCodeListener>();

	// ------------------------------------------------------------------------------------------------------
	// Class Variables
	// ------------------------------------------------------------------------------------------------------

	private static int swipeTimeout;

	private static int counterWinSize;

	private static int minBarW;

	private static int maxLow;

	private static int minHigh;

	private static int skipBars;

	private static CodeReader reader;

	// ------------------------------------------------------------------------------------------------------
	// Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * @param listener receives every code from now on
	 */
	public static void addNewCodeListener(NewCodeListener listener) {
		LISTENERS.add(listener);
	}

	/** @param value the swipe timeout in milliseconds */
	public static void setSwipeTimeout(int value) {
		swipeTimeout = value;
	}

	/** @param value the counter window size */
	public static void setCounterWinSize(int value) {
		counterWinSize = value;
	}

	/** @param value the minimum bar width */
	public static void setMinBarW(int value) {
		minBarW = value;
	}

	/** @param value the highest low frequency */
	public static void setMaxLow(int value) {
		maxLow = value;
	}

	/** @param value the lowest high frequency */
	public static void setMinHigh(int value) {
		minHigh = value;
	}

	/** @param value the number of bars to skip */
	public static void setSkipBars(int value) {
		skipBars = value;
	}

	/**
	 * Starts reading codes, once; later calls do nothing.
	 * 
	 * @return 0
	 */
	public static synchronized int Start() {
		if (reader == null) {
			LOGGER.info("swipeTimeout=" + swipeTimeout + ", counterWinSize=" + counterWinSize + ", minBarW="
					+ minBarW + ", maxLow=" + maxLow + ", minHigh=" + minHigh + ", skipBars=" + skipBars);
			reader = new CodeReader(PROPERTY_INPUT, LISTENERS, (page, column, line) -> {
				NewCodeEvent event = new NewCodeEvent(page, column, line);
				for (NewCodeListener listener : LISTENERS) {
					listener.newCode(event);
				}
			});
			reader.start();
		}
		return 0;
	}
}

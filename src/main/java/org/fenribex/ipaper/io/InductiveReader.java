/*
 * Starts the USB inductive pen driver for a one-page pattern and republishes each decoded code as
 * an input device event. The constructor sets the pattern and swipe parameters through static
 * driver calls, registers itself as listener and only then starts the driver. Each code reaches
 * newCode and is wrapped in an InductiveReaderEvent.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Logger;

import net.paperplusplus.pendriver.NewCodeEvent;
import net.paperplusplus.pendriver.NewCodeListener;
import net.paperplusplus.pendriver.USBSwipePosPen;

import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.InputDevice;

public class InductiveReader extends AbstractInputDevice implements InputDevice, NewCodeListener {

	/** Logger instance. */
	private static final Logger logger = Logger.getLogger(InductiveReader.class.getName());

	private static final String START_PEN = "START INDUCTIVE PEN: status = ";

	public InductiveReader() {

		/* pattern settings */
		USBSwipePosPen.setChainCodeN(10);
		USBSwipePosPen.setBitsPerLine(146);
		USBSwipePosPen.setNrOfLines(7);

		/* SwipePosPen settings */
		USBSwipePosPen.setSwipeTimeout(100);
		USBSwipePosPen.setADCLow(20);
		USBSwipePosPen.setADCHigh(50);
		USBSwipePosPen.setNPages(1);

		USBSwipePosPen.addNewCodeListener(this);
		logger.info(START_PEN + USBSwipePosPen.Start());
	}	

	@Override
	public void newCode(NewCodeEvent event) {
		fireInputDeviceEvent(new InductiveReaderEvent(event));
	}
}

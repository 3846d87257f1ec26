/*
 * Same setup as the single-page reader, but for an eight-page pattern with lower ADC thresholds.
 * The settings are static calls on USBSwipePosPen, so they apply driver-wide before Start. Each
 * code is wrapped in an InductiveReader4Event, so listeners can tell it apart from the other
 * reader's events.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Logger;

import net.paperplusplus.pendriver.NewCodeEvent;
import net.paperplusplus.pendriver.NewCodeListener;
import net.paperplusplus.pendriver.USBSwipePosPen;

import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.InputDevice;

public class InductiveReader4 extends AbstractInputDevice implements
        InputDevice, NewCodeListener {

    /** Logger instance. */
    private static final Logger logger = Logger.getLogger(InductiveReader4.class
                                               .getName());

    private static final String START_PEN = "START INDUCTIVE PEN: status = ";

    public InductiveReader4() {

        /* pattern settings */
        USBSwipePosPen.setChainCodeN(14);
        // Equals X_OFFSET in InductiveReader4EventListener, and the line count below equals
        // Y_OFFSET, so shifted tiles sit right next to each other.
        USBSwipePosPen.setBitsPerLine(103);
        USBSwipePosPen.setNrOfLines(15);

        /* SwipePosPen settings */
        USBSwipePosPen.setSwipeTimeout(100);
        USBSwipePosPen.setADCLow(10);
        USBSwipePosPen.setADCHigh(35);
        USBSwipePosPen.setNPages(8);

        USBSwipePosPen.addNewCodeListener(this);
        logger.info(START_PEN + USBSwipePosPen.Start());
    }

    @Override
    public void newCode(NewCodeEvent event) {
        fireInputDeviceEvent(new InductiveReader4Event(event));
    }

}

/*
 * Connects the wave pen driver to the input-device framework. The constructor registers this
 * object as a code listener, sets the driver's bar-detection parameters and starts the driver, and
 * each decoded code is then passed on as a WaveReaderEvent. The driver is used through static
 * calls, so its settings are global and each new WaveReader adds one more listener.
 */
package org.fenribex.ipaper.io;

import java.util.logging.Logger;

import net.paperplusplus.wavependriver.NewCodeEvent;
import net.paperplusplus.wavependriver.NewCodeListener;
import net.paperplusplus.wavependriver.WavePen;

import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.InputDevice;

public class WaveReader extends AbstractInputDevice implements InputDevice, NewCodeListener {

  private static final Logger logger = Logger.getLogger(WaveReader.class.getName());
  
  private static final int SWIPE_TIMEOUT = 1000;

  private static final int COUNTER_WINDOW = 32;

  private static final int MIN_BAR_WIDTH = 32;

  private static final int MAX_LOW_FREQ = 5;

  private static final int MIN_HIGH_FREQ = 10;

  private static final int SKIP_BARS = 1;

  private static final String START_PEN = "START INDUCTIVE WAVE PEN: status = ";

  
  public WaveReader() {

    WavePen.addNewCodeListener(this);

    WavePen.setSwipeTimeout(SWIPE_TIMEOUT);
    WavePen.setCounterWinSize(COUNTER_WINDOW);
    WavePen.setMinBarW(MIN_BAR_WIDTH);
    WavePen.setMaxLow(MAX_LOW_FREQ);
    WavePen.setMinHigh(MIN_HIGH_FREQ);
    WavePen.setSkipBars(SKIP_BARS);

    // The status returned by Start is only logged; the constructor carries on whatever it reports.
    logger.info(START_PEN + WavePen.Start());
  }

  /**
   * This will receive any incoming event from the pen and re-fire it as an
   * inputDeviceEvent.
   */
  public void newCode(NewCodeEvent event) {
    fireInputDeviceEvent(new WaveReaderEvent(event));
  }
}

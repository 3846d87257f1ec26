// Stand-in for the text-to-speech engine (an outside program): logs the text.
package org.sigtec.voice;

import java.util.logging.Logger;

public class TTSEngine {

  private static final Logger LOGGER = Logger.getLogger(TTSEngine.class.getName());

  private static final TTSEngine INSTANCE = new TTSEngine();

  public static TTSEngine getInstance() {
    return INSTANCE;
  }

  /** Logs the text, and whether it was to be spoken. */
  public void setContent(String text, boolean speak) {
    LOGGER.info("TTS: " + (speak ? "say" : "set") + " \"" + text + "\"");
  }
}

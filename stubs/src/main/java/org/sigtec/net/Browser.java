// Stand-in for the web browser (an outside program): logs the URL it is asked to open.
package org.sigtec.net;

import java.util.logging.Logger;

public class Browser {

  private static final Logger LOGGER = Logger.getLogger(Browser.class.getName());

  public static void openURL(String url) {
    LOGGER.info("Browser: open " + url);
  }
}

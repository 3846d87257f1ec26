// Stand-in for the handwriting recogniser (an outside program): recognises nothing.
package org.sigtec.ink.recognition;

import java.util.logging.Logger;

import org.sigtec.ink.Note;

public class Recogniser {

  private static final Logger LOGGER = Logger.getLogger(Recogniser.class.getName());

  public void loadResource(String resource) {
    LOGGER.fine("Recogniser: resource " + resource);
  }

  /** No recogniser is available: the result is always empty text. */
  public Result recognise(Note note) {
    LOGGER.info("Recogniser: no handwriting recognition available, " + note.getTraces().size() + " traces ignored");
    return new Result("");
  }

  public void destroy() {
  }
}

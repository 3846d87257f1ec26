package org.fenribex.ipaper.transformer;

import java.util.logging.Logger;

import org.sigtec.ink.input.DetailedLocation;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;

/**
 * The <code>AnotoLogger</code> logs every data packet of the pen before
 * transforming it; without mappings it gives no location.
 */
public class AnotoLogger extends AnotoTransformer {

  //--------------------------------------------------------------------------
  // constants
  //

  private static final Logger LOGGER = Logger.getLogger(AnotoLogger.class
      .getName());

  private static final String PEN = "Pen ";

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a logger with the mappings of the given file.
   * 
   * @param mappingsFile
   *          a class path resource or file, or null for no mappings.
   */
  public AnotoLogger(String mappingsFile) {
    super(mappingsFile);
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Logs the packet (pen, position in grid units and mm, force, timestamps)
   * and returns its location, or null if no mapping covers it.
   */
  @Override
  public DetailedLocation transform(AnotoCoordinateDataPacket packet) {
    LOGGER.info(PEN + packet.getPenAddress() + ": " + packet);
    return super.transform(packet);
  }

}

package org.fenribex.ipaper.anoto.r41.space;

import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;
import org.fenribex.ipaper.anoto.r41.message.CoordinateMessage;

/**
 * The <code>SpaceManager</code> places the pattern pages into one absolute
 * coordinate space, so that the same Anoto mappings serve pens reporting page
 * addresses and pens reporting absolute coordinates. Each page is a square of
 * <code>PAGE_SIZE</code> grid units: pages of a book, and the books of a shelf,
 * lie side by side along x; the shelves of a segment, and the segments, lie
 * one under the other along y.
 */
public class SpaceManager {

  //--------------------------------------------------------------------------
  // constants
  //

  /**
   * Side of a page in grid units; the page-local coordinates are below it.
   */
  public static final double PAGE_SIZE = 8192;

  /** Number of pages of a book (page numbers have 12 bits). */
  public static final long PAGES_PER_BOOK = 4096;

  /** Number of shelves of a segment (shelf numbers have 16 bits). */
  public static final long SHELVES_PER_SEGMENT = 65536;

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the absolute coordinates of the message's page position. For
   * example segment 0, shelf 0, book 0, page 1 at (32, 64) gives (8224, 64).
   * 
   * @param message
   *          the coordinate message of the pen.
   * @return the data packet in absolute grid units.
   */
  public static AnotoCoordinateDataPacket transform(CoordinateMessage message) {
    double x = (message.getBook() * PAGES_PER_BOOK + message.getPage())
        * PAGE_SIZE + message.getX();
    double y = (message.getSegment() * SHELVES_PER_SEGMENT + message.getShelf())
        * PAGE_SIZE + message.getY();
    return new AnotoCoordinateDataPacket(x, y, message.getForce(), message
        .getTimestamp(), message.getPenTimestamp(), message.getPenAddress());
  }

}

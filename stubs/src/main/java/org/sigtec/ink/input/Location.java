// Stand-in for the missing pen-and-ink utility library: a position on a page of a document.
package org.sigtec.ink.input;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A document ID, a page number, a position on the page and the name of the device that read it. */
public class Location {

  private final String id;

  private final int page;

  private final Point2D.Double position;

  private final String device;

  public Location(String id, int page, Point2D position, String device) {
    this.id = id;
    this.page = page;
    this.position = new Point2D.Double(position.getX(), position.getY());
    this.device = device;
  }

  public String getID() {
    return id;
  }

  public int getPage() {
    return page;
  }

  /** The position rounded to whole units. */
  public Point getPosition() {
    return new Point((int) Math.round(position.x), (int) Math.round(position.y));
  }

  /** A copy of the unrounded position. */
  public Point2D.Double getPositionDouble() {
    return new Point2D.Double(position.x, position.y);
  }

  public String getDevice() {
    return device;
  }

  @Override
  public String toString() {
    return "doc=" + id + " page=" + page + " pos=(" + position.x + "," + position.y + ") dev=" + device;
  }
}

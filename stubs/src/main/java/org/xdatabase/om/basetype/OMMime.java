// Stand-in for the missing object-database library: the MIME/URI base type.
package org.xdatabase.om.basetype;

import java.util.Objects;

/**
 * An immutable MIME or URI value, compared by value.
 */
public class OMMime {

  private final String mime;

  /**
   * Creates the value.
   */
  public OMMime(String mime) {
    this.mime = mime;
  }

  /**
   * Returns the raw MIME/URI string.
   */
  public String getMime() {
    return mime;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof OMMime && Objects.equals(mime, ((OMMime) other).mime);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(mime);
  }

  /**
   * Returns the raw MIME/URI string, as {@link #getMime()}.
   */
  @Override
  public String toString() {
    return mime;
  }
}

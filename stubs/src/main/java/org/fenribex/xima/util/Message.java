// Stand-in for the missing XML views library: the messages of the views.
package org.fenribex.xima.util;

/**
 * Messages shown by the views.
 */
public class Message {

  /** Title of a warning. */
  public static final String WARNING = "Warning";

  /** Title of a page without content. */
  public static final String NOTHING = "Nothing to show";

  /** A collection that does not exist. */
  public static final String NO_COLLECTION = "Collection not found";
}

// Stand-in for the missing object-database library: iteration over a collection's members.
package org.xdatabase.om;

import java.util.Iterator;

/**
 * Iterates the members of a collection as instances of the collection's member type.
 */
public interface OMIterator extends Iterator<OMInstance> {

  /**
   * Returns the next member; the same as {@link #next()}.
   */
  OMInstance nextInstance();
}

// Stand-in for the missing object-database library: polymorphic views of stored objects.
package org.sigtec.om.util;

import org.xdatabase.om.OMInstance;

/**
 * Finds the most specific view of a stored object.
 */
public final class Polymorphism {

  private Polymorphism() {
  }

  /**
   * Returns the most specific instance of the object whose type is the instance's type or a
   * subtype of it; the instance itself when there is none more specific.
   */
  public static OMInstance getLeafInstance(OMInstance instance) {
    OMInstance leaf = instance.getWorkspace().getLeafInstance(instance, instance.getInstanceType());
    return leaf != null ? leaf : instance;
  }
}

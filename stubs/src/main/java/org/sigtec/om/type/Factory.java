// Stand-in for the missing object-database library: factory of base-type values.
package org.sigtec.om.type;

import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;

/**
 * Creates base-type values.
 */
public final class Factory {

  private Factory() {
  }

  /**
   * Returns the MIME/URI value of the string for use in the workspace.
   */
  public static OMMime createMime(OMWorkspace workspace, String mime) {
    return new OMMime(mime);
  }
}

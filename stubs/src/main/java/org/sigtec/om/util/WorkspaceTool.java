// Stand-in for the missing object-database library: workspace look-ups.
package org.sigtec.om.util;

import org.sigtec.om.exception.InstanceNotFoundException;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;

/**
 * Looks up instances in a workspace.
 */
public final class WorkspaceTool {

  private WorkspaceTool() {
  }

  /**
   * Returns the instance of the given type of the object with that oid.
   *
   * @throws InstanceNotFoundException
   *           when there is no such object or it has no instance of that type
   */
  public static OMInstance getInstance(OMWorkspace workspace, String oid, String typeName)
      throws InstanceNotFoundException {
    OMObject object = workspace.getObject(oid);
    OMInstance instance = object == null ? null : object.getInstance(typeName);
    if (instance == null) {
      throw new InstanceNotFoundException("No instance of type " + typeName + " with oid " + oid);
    }
    return instance;
  }
}

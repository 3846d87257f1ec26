// Stand-in for the missing object-database library: the base object behind the instances of one stored object.
package org.xdatabase.om;

/**
 * A stored object. It carries one {@link OMInstance} per type it is dressed with; an instance is
 * itself accepted wherever an object is expected and then stands for its base object.
 */
public interface OMObject {

  /**
   * Returns the workspace that holds this object.
   */
  OMWorkspace getWorkspace();

  /**
   * Returns the object's instance of the named type, or null when it is not dressed with it.
   */
  OMInstance getInstance(String typeName);

  /**
   * Returns the object identifier, unique in the workspace.
   */
  String getOid();
}

// Stand-in for the missing platform library: the named thing every platform object is.
package org.fenribex.iserver.core;

import org.xdatabase.om.OMInstance;

/**
 * A named instance of the platform's object model.
 */
public class Entity extends OMInstance {

  /**
   * Returns the name, or null when none is set.
   */
  public String getName() {
    return (String) getAttributeValue(Schema.ENTITY_NAME, false);
  }

  /**
   * Sets the name.
   */
  public void setName(String name) {
    setAttributeValue(Schema.ENTITY_NAME, name, false);
  }

  /**
   * Returns the name, or the empty string when there is none.
   */
  @Override
  public String getLabelExtension() {
    String name = getName();
    return (name != null) ? name : "";
  }
}

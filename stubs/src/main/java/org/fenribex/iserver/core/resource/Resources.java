// Stand-in for the missing platform library: factories of active components.
package org.fenribex.iserver.core.resource;

import org.xdatabase.om.OMObject;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Schema;

/**
 * Creates active components.
 */
public class Resources {

  /**
   * Dresses the object as an active component and sets its name, identifier and timeout.
   */
  public static ActiveComponent createActiveComponentInstance(OMObject object, String name,
      String identifier, int timeout) {
    ActiveComponent ac = (ActiveComponent) IServer.createEntity(
        Schema.TYPE_ACTIVE_COMPONENT, object, name);
    ac.setAttributeValue(Schema.ACTIVE_COMPONENT_IDENTIFIER, identifier, false);
    ac.setAttributeValue(Schema.ACTIVE_COMPONENT_TIMEOUT, Integer.valueOf(timeout), false);
    return ac;
  }

  /**
   * Creates a new active component.
   */
  public static ActiveComponent createActiveComponent(String name, String identifier,
      int timeout, Individual creator) {
    ActiveComponent ac = createActiveComponentInstance(null, name, identifier, timeout);
    ac.setAttributeValue(Schema.CREATOR, creator, false);
    return ac;
  }
}

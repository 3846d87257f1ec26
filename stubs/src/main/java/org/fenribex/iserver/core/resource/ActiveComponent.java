// Stand-in for the missing platform library: a resource that runs code on the server and the
// client.
package org.fenribex.iserver.core.resource;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Schema;

/**
 * An active component: its identifier names its server logic, and its string parameters configure
 * it.
 */
public class ActiveComponent extends Resource {

  /**
   * Returns the identifier (the name of the logic class).
   */
  public String getIdentifier() {
    return (String) getAttributeValue(Schema.ACTIVE_COMPONENT_IDENTIFIER, false);
  }

  /**
   * Returns the timeout in milliseconds, 0 when none is set.
   */
  public int getTimeout() {
    Integer timeout = (Integer) getAttributeValue(Schema.ACTIVE_COMPONENT_TIMEOUT, false);
    return (timeout != null) ? timeout.intValue() : 0;
  }

  /**
   * Returns the user who created the component, or null.
   */
  public Individual getCreator() {
    return (Individual) getAttributeValue(Schema.CREATOR, false);
  }

  /**
   * Returns the parameter's value, or null when it is not set.
   */
  public String getParameter(String key) {
    return getParameters().get(key);
  }

  /**
   * Sets or replaces a parameter.
   */
  public synchronized void setParameter(String key, String value) {
    Map<String, String> parameters = getParameters();
    if (parameters.isEmpty()) {
      setAttributeValue(Schema.ACTIVE_COMPONENT_PARAMETERS, parameters, false);
    }
    parameters.put(key, value);
  }

  /**
   * Returns the parameters in the order they were set.
   */
  @SuppressWarnings("unchecked")
  public synchronized Map<String, String> getParameters() {
    Map<String, String> parameters = (Map<String, String>) getAttributeValue(
        Schema.ACTIVE_COMPONENT_PARAMETERS, false);
    return (parameters != null) ? parameters : new LinkedHashMap<String, String>();
  }
}

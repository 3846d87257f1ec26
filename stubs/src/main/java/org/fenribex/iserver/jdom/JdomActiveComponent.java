// Stand-in for the missing platform library: the XML wrapper of an active component.
package org.fenribex.iserver.jdom;

import java.util.Map;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.Schema;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.core.resource.Resources;

/**
 * An active component as XML: its name, {@code <identifier>}, {@code <timeout>} and one
 * {@code <parameter name="key">value</parameter>} per parameter.
 */
public class JdomActiveComponent extends JdomResource {

  private static final long serialVersionUID = 1L;

  private static final String PARAMETER = "parameter";

  /**
   * Wraps a plain active component.
   */
  public JdomActiveComponent(OMInstance activeComponent) {
    this((ActiveComponent) activeComponent, Schema.TYPE_ACTIVE_COMPONENT);
  }

  /**
   * Writes the active component into an element of the given name.
   */
  public JdomActiveComponent(ActiveComponent activeComponent, String elementName) {
    super(activeComponent, elementName);
    addContent(new JdomStringElement(Schema.ACTIVE_COMPONENT_IDENTIFIER,
        activeComponent.getIdentifier()));
    addContent(new JdomIntegerElement(Schema.ACTIVE_COMPONENT_TIMEOUT,
        activeComponent.getTimeout()));
    for (Map.Entry<String, String> parameter : activeComponent.getParameters().entrySet()) {
      addContent(new Element(PARAMETER).setAttribute(Schema.ENTITY_NAME, parameter.getKey())
          .setText(parameter.getValue()));
    }
  }

  /**
   * Creates a new active component from the element; a missing timeout is 0.
   */
  public static OMInstance unmarshal(Element activeComponent) {
    String timeout = activeComponent.getChildTextTrim(Schema.ACTIVE_COMPONENT_TIMEOUT);
    ActiveComponent result = Resources.createActiveComponent(
        activeComponent.getChildText(Schema.ENTITY_NAME),
        activeComponent.getChildTextTrim(Schema.ACTIVE_COMPONENT_IDENTIFIER),
        (timeout != null) ? Integer.parseInt(timeout) : 0, null);
    for (Object parameter : activeComponent.getChildren(PARAMETER)) {
      Element p = (Element) parameter;
      result.setParameter(p.getAttributeValue(Schema.ENTITY_NAME), p.getText());
    }
    return result;
  }

  /**
   * Returns the active components with the element's name and identifier.
   */
  public static OMCollection search(Element activeComponent) {
    return JdomResource.search(activeComponent).select(Schema.ACTIVE_COMPONENT_IDENTIFIER, "=",
        activeComponent.getChildTextTrim(Schema.ACTIVE_COMPONENT_IDENTIFIER));
  }
}

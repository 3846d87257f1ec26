// Stand-in for the missing platform library: what a client needs to start the stub of an active
// component, as XML.
package org.fenribex.iserver.activecomponent.jdom;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jdom.Element;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * {@code <activeComponent identifier="..." stub="..." timeout="..."><parameter name="key">value</parameter>...</activeComponent>}.
 * The parameters are the component's text fields as its XML wrapper writes them (for example the
 * selector shape and fix URI of a button) and then its own parameters. The stub class is the
 * parameter {@value #STUB}, else the identifier with {@code .logic.} replaced by {@code .stub.}
 * and the suffix {@code Stub}.
 */
public class JdomActiveComponentRepresentation extends Element {

  private static final long serialVersionUID = 1L;

  /** The element name. */
  public static final String ACTIVE_COMPONENT = "activeComponent";

  /** The attribute holding the identifier. */
  public static final String IDENTIFIER = "identifier";

  /** The attribute (and parameter) holding the stub class name. */
  public static final String STUB = "stub";

  /** The attribute holding the timeout. */
  public static final String TIMEOUT = "timeout";

  /** The parameter elements. */
  public static final String PARAMETER = "parameter";

  /** The attribute holding a parameter's key. */
  public static final String NAME = "name";

  /**
   * Represents the active component the logic is bound to.
   */
  public JdomActiveComponentRepresentation(ActiveComponentLogic logic) {
    super(ACTIVE_COMPONENT);
    ActiveComponent activeComponent = logic.getActiveComponent();
    Map<String, String> parameters = new LinkedHashMap<String, String>();
    for (Object child : JdomFactory.marshal(activeComponent).getChildren()) {
      Element field = (Element) child;
      if (field.getChildren().isEmpty() && !field.getName().equals(PARAMETER)) {
        parameters.put(field.getName(), field.getText());
      }
    }
    parameters.putAll(activeComponent.getParameters());
    String identifier = activeComponent.getIdentifier();
    String stub = parameters.get(STUB);
    setAttribute(IDENTIFIER, identifier);
    setAttribute(STUB, (stub != null) ? stub : identifier.replace(".logic.", ".stub.") + "Stub");
    setAttribute(TIMEOUT, Integer.toString(activeComponent.getTimeout()));
    for (Map.Entry<String, String> parameter : parameters.entrySet()) {
      addContent(new Element(PARAMETER).setAttribute(NAME, parameter.getKey())
          .setText(parameter.getValue()));
    }
  }
}

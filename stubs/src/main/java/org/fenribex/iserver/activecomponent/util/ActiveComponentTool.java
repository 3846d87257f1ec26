// Stand-in for the missing platform library: makes the client stub of an active component.
package org.fenribex.iserver.activecomponent.util;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;
import org.fenribex.iserver.activecomponent.jdom.JdomActiveComponentRepresentation;

/**
 * Turns the XML representation of an active component into its stub.
 */
public class ActiveComponentTool {

  private static final Logger LOGGER = Logger.getLogger(ActiveComponentTool.class.getName());

  private static final String NO_STUB = "Cannot create the stub ";

  /**
   * Creates the stub the representation names and gives it the identifier and parameters; the
   * stub is not initialised. Returns null when the stub class cannot be instantiated.
   */
  public static ActiveComponentStub getStub(Element activeComponent) {
    String stubClass = activeComponent.getAttributeValue(JdomActiveComponentRepresentation.STUB);
    try {
      ActiveComponentStub stub = (ActiveComponentStub) Class.forName(stubClass).getConstructor()
          .newInstance();
      stub.setIdentifier(activeComponent
          .getAttributeValue(JdomActiveComponentRepresentation.IDENTIFIER));
      for (Object child : activeComponent.getChildren(JdomActiveComponentRepresentation.PARAMETER)) {
        Element parameter = (Element) child;
        stub.addParameter(parameter.getAttributeValue(JdomActiveComponentRepresentation.NAME),
            parameter.getText());
      }
      return stub;
    }
    catch (ReflectiveOperationException | ClassCastException e) {
      LOGGER.log(Level.SEVERE, NO_STUB + stubClass, e);
      return null;
    }
  }
}

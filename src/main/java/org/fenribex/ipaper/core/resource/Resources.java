package org.fenribex.ipaper.core.resource;

import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.core.Individual;
import org.fenribex.iserver.core.resource.ActiveComponent;

/**
 * This class forwards all procedures and methods needed for the MapButtons.
 */
public class Resources {

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  /**
   * Returns the current workspace.
   */
  protected static OMWorkspace getWorkspace() {
    return Database.getWorkspace();
  }

  /**
   * Returns a collection of all <code>Buttons</code>.
   * 
   * @return all buttons.
   */
  public static OMCollection collectionMapButtons() {
    return getWorkspace().getCollection(Schema.COLLECTION_MAP_BUTTONS);
  }

  /**
   * Creation of a button instance.
   * 
   * @param object
   *          the base object to build a button.
   * @param name
   *          the name of the button.
   * @param identifier
   *          the identifier of the button.
   * @param timeout
   *          the timeout for firing the action of the button.
   * @param selectorShape
   *          the type of selector that fires the button action.
   * @param fixedURI
   *          the URI to identify the button.
   * @return the newly created button.
   */
  public static OMInstance createButtonInstance(OMObject object, String name,
      String identifier, int timeout, String selectorShape, OMMime fixedURI) {
    // The active component is set up on the base object first, and the button instance is then
    // created on that same object.
    org.fenribex.iserver.core.resource.Resources.createActiveComponentInstance(
        object, name, identifier, timeout);

    // Unlike createButton, this does not add the button to the MapButtons collection.
    Button button = (Button) object.getWorkspace()
        .createInstance(Schema.TYPE_BUTTON, object);

    button.setSelectorShape(selectorShape);
    button.setFixUri(fixedURI);

    return button;
  }

  /**
   * Transforms a {@code ActiveComponent} to a {@code Button}.
   * 
   * @param activeComponent
   *          the active component to be transformed to a button.
   * @param selectorShape
   *          the type of selector that fires the button action.
   * @return a button.
   */
  public static Button dressButton(ActiveComponent activeComponent,
      String selectorShape) {
    // Builds the button on the active component's base object; the fix URI stays unset.
    Button button = (Button) activeComponent.getWorkspace().createInstance(
        Schema.TYPE_BUTTON, activeComponent.getBaseObject());
    button.setSelectorShape(selectorShape);
    return button;
  }

  /**
   * Creates a map button and adds it to the MapButton collection.
   */
  public static OMInstance createButton(String name, String identifier,
      int timeout, String selectorShape, Individual creator) {
    ActiveComponent activeComponent = org.fenribex.iserver.core.resource.Resources
        .createActiveComponent(name, identifier, timeout, creator);

    // dressButton leaves the fix URI unset, so buttons made here have none.
    Button button = dressButton(activeComponent, selectorShape);

    // Only this factory adds the new button to MapButtons.
    collectionMapButtons().add(button);
    return button;
  }
}

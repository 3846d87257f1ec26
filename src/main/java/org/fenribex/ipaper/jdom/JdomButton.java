package org.fenribex.ipaper.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.om.type.Factory;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.ipaper.core.resource.Button;
import org.fenribex.ipaper.core.resource.Resources;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.jdom.JdomActiveComponent;

/**
 * Wraps a Button as a JDOM element and rebuilds Buttons from such elements, reusing a stored one
 * when search is requested.
 */
public class JdomButton extends JdomActiveComponent {

  /**
   * Creates a reference to a selector.
   */
  public JdomButton(OMInstance mapButton) {
    this((Button) mapButton, "button");
  }
  
  /**
   * Serializes the JDOM object.
   * @param mapButton The selector.
   */
  protected JdomButton(Button mapButton, String name) {
    super(mapButton, name);
    addContent(new JdomStringElement("selectorShape", mapButton.getSelectorShape()));
    // The fixUri is written as its MIME string; unmarshal turns it back into an OMMime through
    // Factory.createMime.
    addContent(new JdomStringElement("fixUri", mapButton.getFixUri().getMime()));
  }
  
  public static OMInstance unmarshal(Element mapButton) {
	  return unmarshal(mapButton, false);
  }
  
  /**
   * With search false, or when no stored button matches, a new Button is built and added to the
   * map button collection; otherwise the first match is returned and nothing is added.
   */
  public static OMInstance unmarshal(Element mapButton, boolean search) {
	OMCollection mapButtons = null;
	if(search) {
		mapButtons = search(mapButton);
	}
    if (mapButtons == null || mapButtons.isEmpty()) {
      ActiveComponent activeComponent = (ActiveComponent) JdomActiveComponent.unmarshal(mapButton);
      Button newMapButton = Resources.dressButton(activeComponent, getSelectorShape(mapButton));
      // mapButtons is non-null only after a search, so the fixUri is created in the workspace of
      // the search result, otherwise in the default workspace.
      OMWorkspace ws = mapButtons != null ? mapButtons.getWorkspace() : Database.getWorkspace();
      newMapButton.setFixUri(getFixUri(mapButton, ws));
      Resources.collectionMapButtons().add(newMapButton);
      return newMapButton;
    }
    return mapButtons.getFirstInstance();
  }
  
  /**
   * Gets the shape of the map selector from a JDOM wrapper.
   * @param mapButton The selector element.
   * @return The shape.
   */
  private static String getSelectorShape(Element mapButton) {
    return mapButton.getChild("selectorShape").getText();
  }
  
  private static OMMime getFixUri(Element mapButton,
	OMWorkspace ws) {
	  return Factory.createMime(ws, mapButton.getChild("fixUri").getText());
  }
  
  /**
   * Returns the collection of map selectors.
   * @param mapButton The selector.
   * @return The collection map selectors.
   */
	public static OMCollection search(Element mapButton) {
		// filter by selector attributes
		OMCollection result = JdomActiveComponent.search(mapButton);
		// Keeps only map buttons among the matching active components before filtering by shape
		// and fixUri.
		result = Resources.collectionMapButtons().inter(result);
		String selectorShape = JdomButton.getSelectorShape(mapButton);
		OMMime fixUri = getFixUri(mapButton, result.getWorkspace());
		return result.select("selectorShape", "=", selectorShape).select("fixUri", "=", fixUri);
  }
}

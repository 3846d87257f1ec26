// Stand-in for the missing platform library: the XML wrapper of a selector.
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.jdom.element.JdomSubElement;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Schema;
import org.fenribex.iserver.core.Selector;

/**
 * A selector as XML: its name, the name of its {@code <layer>}, and in {@code <resource>} the
 * marshalled resource it refers to; subclasses add their content.
 */
public class JdomSelector extends Element {

  private static final long serialVersionUID = 1L;

  private static final String RESOURCE = "resource";

  private static final String NO_WRAPPER = "Cannot read the resource of selector ";

  /**
   * Writes the selector into an element of the given name.
   */
  public JdomSelector(Selector selector, String elementName) {
    super(elementName);
    if (selector.getName() != null) {
      addContent(new JdomStringElement(Schema.ENTITY_NAME, selector.getName()));
    }
    Layer layer = selector.getLayer();
    if (layer != null) {
      addContent(new JdomStringElement(Schema.SELECTOR_LAYER, layer.getName()));
    }
    OMInstance resource = IServer.associationRefersTo().dr(selector).range().getFirstInstance();
    if (resource != null) {
      addContent(new JdomSubElement(RESOURCE, JdomFactory.marshal(resource)));
    }
  }

  /**
   * Creates a new selector from the element: on the named layer (created when missing) and
   * referring to the resource, which is reused when it exists.
   */
  public static OMInstance unmarshal(Element selector) {
    Selector result = (Selector) IServer.createEntity(Schema.TYPE_SELECTOR, null,
        selector.getChildText(Schema.ENTITY_NAME));
    String layerName = selector.getChildText(Schema.SELECTOR_LAYER);
    if (layerName != null) {
      Layer layer = IServer.getLayer(layerName);
      result.setLayer((layer != null) ? layer : IServer.createLayer(layerName));
    }
    Element resource = getResource(selector);
    if (resource != null) {
      try {
        IServer.associationRefersTo().add(result, JdomFactory.unmarshal(resource, true));
      }
      catch (ClassNotFoundException e) {
        throw new IllegalArgumentException(NO_WRAPPER + selector.getName(), e);
      }
    }
    return result;
  }

  /**
   * Returns the selectors with the element's name and layer that refer to the element's resource.
   */
  public static OMCollection search(Element selector) {
    OMCollection result = IServer.collectionSelectors();
    Element resource = getResource(selector);
    if (resource != null) {
      result = Database.getWorkspace().createCollection(null, 0, Schema.TYPE_SELECTOR);
      try {
        OMIterator resources = JdomFactory.search(resource).instances();
        while (resources.hasNext()) {
          result.addAll(IServer.associationRefersTo().rr(resources.nextInstance()).domain());
        }
      }
      catch (ClassNotFoundException e) {
        throw new IllegalArgumentException(NO_WRAPPER + selector.getName(), e);
      }
    }
    String layerName = selector.getChildText(Schema.SELECTOR_LAYER);
    return result.select(Schema.ENTITY_NAME, "=", selector.getChildText(Schema.ENTITY_NAME))
        .select(Schema.SELECTOR_LAYER, "=", (layerName != null) ? IServer.getLayer(layerName) : null);
  }

  private static Element getResource(Element selector) {
    Element resource = selector.getChild(RESOURCE);
    return (resource != null && !resource.getChildren().isEmpty())
        ? (Element) resource.getChildren().get(0) : null;
  }
}

// Stand-in for the missing platform library: the XML wrapper of a resource.
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Schema;

/**
 * A resource as XML: {@code <resource><name>...</name></resource>}; subclasses add their content.
 */
public class JdomResource extends Element {

  private static final long serialVersionUID = 1L;

  /**
   * Wraps a plain resource.
   */
  public JdomResource(OMInstance resource) {
    this((Resource) resource, Schema.TYPE_RESOURCE);
  }

  /**
   * Writes the resource's name (when it has one) into an element of the given name.
   */
  public JdomResource(Resource resource, String elementName) {
    super(elementName);
    if (resource.getName() != null) {
      addContent(new JdomStringElement(Schema.ENTITY_NAME, resource.getName()));
    }
  }

  /**
   * Creates a new resource with the element's name.
   */
  public static OMInstance unmarshal(Element resource) {
    return IServer.createEntity(Schema.TYPE_RESOURCE, null,
        resource.getChildText(Schema.ENTITY_NAME));
  }

  /**
   * Returns the resources with the element's name.
   */
  public static OMCollection search(Element resource) {
    return IServer.collectionResources().select(Schema.ENTITY_NAME, "=",
        resource.getChildText(Schema.ENTITY_NAME));
  }
}

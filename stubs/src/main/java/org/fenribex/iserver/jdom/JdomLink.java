// Stand-in for the missing platform library: the XML wrapper of a link.
package org.fenribex.iserver.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.Schema;

/**
 * A link as XML: its name and, in {@code <sources>} and {@code <targets>}, its marshalled ends.
 */
public class JdomLink extends Element {

  private static final long serialVersionUID = 1L;

  private static final String SOURCES = "sources";

  private static final String TARGETS = "targets";

  private static final String NO_WRAPPER = "Cannot read an end of link ";

  /**
   * Writes the link.
   */
  public JdomLink(OMInstance instance) {
    super(Schema.TYPE_LINK);
    Link link = (Link) instance;
    if (link.getName() != null) {
      addContent(new JdomStringElement(Schema.ENTITY_NAME, link.getName()));
    }
    addContent(marshal(SOURCES, link.getSource()));
    addContent(marshal(TARGETS, link.getTarget()));
  }

  /**
   * Creates a new link from the element; its ends are reused when they exist.
   */
  public static OMInstance unmarshal(Element link) {
    Link result = IServer.createLink(link.getChildText(Schema.ENTITY_NAME), null);
    try {
      for (Object source : link.getChild(SOURCES).getChildren()) {
        result.addSource((Entity) JdomFactory.unmarshal((Element) source, true));
      }
      for (Object target : link.getChild(TARGETS).getChildren()) {
        result.addTarget((Entity) JdomFactory.unmarshal((Element) target, true));
      }
    }
    catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(NO_WRAPPER + result.getName(), e);
    }
    return result;
  }

  /**
   * Returns the links with the element's name that have all of the element's ends.
   */
  public static OMCollection search(Element link) {
    OMCollection result = IServer.collectionLinks().select(Schema.ENTITY_NAME, "=",
        link.getChildText(Schema.ENTITY_NAME));
    result = narrow(result, IServer.associationHasSource(), link.getChild(SOURCES));
    return narrow(result, IServer.associationHasTarget(), link.getChild(TARGETS));
  }

  private static Element marshal(String name, OMCollection ends) {
    Element result = new Element(name);
    OMIterator iterator = ends.instances();
    while (iterator.hasNext()) {
      result.addContent(JdomFactory.marshal(iterator.nextInstance()));
    }
    return result;
  }

  /**
   * Keeps the links that the association relates to an existing match of every listed end.
   */
  private static OMCollection narrow(OMCollection links, OMAssociation association, Element ends) {
    try {
      for (Object end : ends.getChildren()) {
        OMInstance found = JdomFactory.search((Element) end).getFirstInstance();
        links = (found != null) ? links.inter(association.rr(found).domain())
            : Database.getWorkspace().createCollection(null, 0, Schema.TYPE_LINK);
      }
    }
    catch (ClassNotFoundException e) {
      throw new IllegalArgumentException(NO_WRAPPER, e);
    }
    return links;
  }
}

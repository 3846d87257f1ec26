// Stand-in for the missing pen-and-ink utility library: a parsed XML document whose elements refer to each other by id.
package org.sigtec.jdom.id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.DocType;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;

/** An element's id is its attribute {@code id}, or any attribute declared of type ID. */
public class Document extends org.jdom.Document {

  private static final long serialVersionUID = 1L;

  private transient Map<String, Element> index;

  public Document() {
  }

  public Document(Element root, DocType docType, String baseURI) {
    super(root, docType, baseURI);
  }

  /** The element whose id is the attribute's value, or null. */
  public Element getElement(Attribute ref) {
    return index().get(ref.getValue().trim());
  }

  /** The elements whose ids the attribute lists (separated by white space), in that order; unknown ids are skipped. */
  public List<Element> getElements(Attribute ref) {
    List<Element> result = new ArrayList<Element>();
    for (String id : ref.getValue().trim().split("\\s+")) {
      Element element = index().get(id);
      if (element != null) {
        result.add(element);
      }
    }
    return result;
  }

  private synchronized Map<String, Element> index() {
    if (index == null) {
      index = new HashMap<String, Element>();
      for (Iterator<?> i = getDescendants(new ElementFilter()); i.hasNext();) {
        Element element = (Element) i.next();
        for (Object a : element.getAttributes()) {
          Attribute attribute = (Attribute) a;
          if (attribute.getName().equals("id") || attribute.getAttributeType() == Attribute.ID_TYPE) {
            index.put(attribute.getValue(), element);
          }
        }
      }
    }
    return index;
  }
}

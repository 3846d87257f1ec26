// Stand-in for the missing pen-and-ink utility library: an XML document with one content element under its root.
package org.sigtec.jdom;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class JdomDocument extends Document {

  private static final long serialVersionUID = 1L;

  public JdomDocument(String rootName) {
    super(new Element(rootName));
  }

  /** Puts the element under the root, in place of any earlier content: {@code <root><element/></root>}. */
  public JdomDocument setContent(Element element) {
    getRootElement().setContent(element);
    return this;
  }

  public String toXml() {
    return new XMLOutputter(Format.getPrettyFormat()).outputString(this);
  }
}

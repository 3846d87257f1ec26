// Stand-in for the missing pen-and-ink utility library: wraps an element, {@code <name><child/></name>}.
package org.sigtec.jdom.element;

import org.jdom.Element;

public class JdomSubElement extends Element {

  private static final long serialVersionUID = 1L;

  public JdomSubElement(String name, Element child) {
    super(name);
    addContent(child);
  }
}

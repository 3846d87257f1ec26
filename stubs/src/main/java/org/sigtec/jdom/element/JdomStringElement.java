// Stand-in for the missing pen-and-ink utility library: {@code <name>value</name>}.
package org.sigtec.jdom.element;

import org.jdom.Element;

public class JdomStringElement extends Element {

  private static final long serialVersionUID = 1L;

  public JdomStringElement(String name, String value) {
    super(name);
    setText(value);
  }
}

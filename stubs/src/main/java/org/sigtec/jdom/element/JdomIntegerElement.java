// Stand-in for the missing pen-and-ink utility library: {@code <name>value</name>} for an integer.
package org.sigtec.jdom.element;

import org.jdom.Element;

public class JdomIntegerElement extends Element {

  private static final long serialVersionUID = 1L;

  public JdomIntegerElement(String name, int value) {
    super(name);
    setText(Integer.toString(value));
  }

  /** {@code <integer>value</integer>} */
  public JdomIntegerElement(int value) {
    this("integer", value);
  }
}

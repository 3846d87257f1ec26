// Stand-in for the missing pen-and-ink utility library: builds toString() texts, e.g. "Circle[centre=..., radius=5]".
package org.sigtec.util;

public class InstanceInfo {

  private final StringBuilder text = new StringBuilder();

  private boolean afterAttribute = false;

  public InstanceInfo(Object owner) {
    text.append(owner.getClass().getSimpleName()).append('[');
  }

  /** Appends the text as it is. */
  public void add(Object value) {
    text.append(value);
    afterAttribute = false;
  }

  /** Appends "name=value", after ", " when an attribute came just before. */
  public void addAttribute(String name, Object value) {
    text.append(afterAttribute ? ", " : "").append(name).append('=').append(value);
    afterAttribute = true;
  }

  @Override
  public String toString() {
    return text + "]";
  }
}

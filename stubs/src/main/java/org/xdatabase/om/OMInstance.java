// Stand-in for the missing object-database library: one stored object seen as one type.
package org.xdatabase.om;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A base object dressed with one type, holding that type's attribute values. Subclasses are built
 * reflectively by the workspace through their public no-arg constructor.
 */
public class OMInstance implements OMObject {

  private BaseObject base;

  private OMType type;

  private final Map<String, Object> attributes = new ConcurrentHashMap<>();

  /**
   * Creates an instance; the workspace binds it to its object and type.
   */
  public OMInstance() {
  }

  final void bind(BaseObject base, OMType type) {
    this.base = base;
    this.type = type;
  }

  final BaseObject base() {
    return base;
  }

  /**
   * Returns the oid of the base object.
   */
  @Override
  public String getOid() {
    return base == null ? null : base.getOid();
  }

  /**
   * Returns the type this instance represents.
   */
  public OMType getInstanceType() {
    return type;
  }

  /**
   * Returns the base object shared by all instances of this object.
   */
  public OMObject getBaseObject() {
    return base;
  }

  @Override
  public OMWorkspace getWorkspace() {
    return base.getWorkspace();
  }

  @Override
  public OMInstance getInstance(String typeName) {
    return base.getInstance(typeName);
  }

  /**
   * Returns the attribute value set on this instance, else the one set on another instance of the
   * same object, else null. The flag is not used.
   */
  public Object getAttributeValue(String attribute, boolean flag) {
    Object value = attributes.get(attribute);
    if (value == null && base != null) {
      for (OMInstance other : base.instances()) {
        value = other.attributes.get(attribute);
        if (value != null) {
          break;
        }
      }
    }
    return value;
  }

  /**
   * Sets the attribute value on this instance; null removes it. The flag is not used.
   */
  public void setAttributeValue(String attribute, Object value, boolean flag) {
    if (value == null) {
      attributes.remove(attribute);
    }
    else {
      attributes.put(attribute, value);
    }
  }

  /**
   * Returns the text added to the instance label: none by default.
   */
  public String getLabelExtension() {
    return "";
  }

  @Override
  public String toString() {
    return (type == null ? "instance" : type.getName()) + "#" + getOid();
  }
}

// Stand-in for the missing object-database library: the canonical base object of the in-memory workspace.
package org.xdatabase.om;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The one base object behind all instances of a stored object; compared by identity.
 */
final class BaseObject implements OMObject {

  private static final String CANNOT_CREATE = "Cannot create an instance of type ";

  private final OMWorkspace workspace;

  private final String oid;

  /** The instances in the order the object was dressed with their types. */
  private final Map<OMType, OMInstance> instances = new LinkedHashMap<>();

  BaseObject(OMWorkspace workspace, String oid) {
    this.workspace = workspace;
    this.oid = oid;
  }

  /**
   * Reduces an object or instance to its base object.
   */
  static BaseObject of(OMObject object) {
    Objects.requireNonNull(object, "object");
    return object instanceof OMInstance ? ((OMInstance) object).base() : (BaseObject) object;
  }

  @Override
  public OMWorkspace getWorkspace() {
    return workspace;
  }

  @Override
  public String getOid() {
    return oid;
  }

  @Override
  public OMInstance getInstance(String typeName) {
    OMType type = workspace.getType(typeName);
    return type == null ? null : instanceOf(type);
  }

  synchronized OMInstance instanceOf(OMType type) {
    return instances.get(type);
  }

  synchronized List<OMInstance> instances() {
    return new ArrayList<>(instances.values());
  }

  /**
   * Returns the instance of the type, building the type's Java class on first use.
   */
  synchronized OMInstance dress(OMType type) {
    OMInstance instance = instances.get(type);
    if (instance == null) {
      try {
        instance = type.javaClass().getConstructor().newInstance();
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(CANNOT_CREATE + type.getName(), e);
      }
      instance.bind(this, type);
      instances.put(type, instance);
    }
    return instance;
  }

  /**
   * Returns the most specific instance whose type is the given type or one of its subtypes (any
   * type when null), or null when there is none.
   */
  synchronized OMInstance leaf(OMType type) {
    OMInstance result = null;
    for (OMInstance instance : instances.values()) {
      OMType t = instance.getInstanceType();
      if ((type == null || t == type || t.isSubType(type))
          && (result == null || t.isSubType(result.getInstanceType()))) {
        result = instance;
      }
    }
    return result;
  }

  @Override
  public String toString() {
    return "object#" + oid;
  }
}

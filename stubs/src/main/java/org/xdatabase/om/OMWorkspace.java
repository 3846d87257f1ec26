// Stand-in for the missing object-database library: the in-memory workspace (schema and objects).
package org.xdatabase.om;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.graphics2D.Point;

/**
 * Holds the schema (types, named collections, associations) and the stored objects in memory.
 */
public class OMWorkspace {

  private static final String UNKNOWN_TYPE = "Unknown type: ";

  private final Map<String, OMType> types = new HashMap<>();

  private final Map<String, BaseObject> objects = new HashMap<>();

  private final Map<String, OMCollection> collectionsByName = new HashMap<>();

  private final Map<String, OMCollection> collectionsByOid = new HashMap<>();

  private final Map<String, OMAssociation> associations = new HashMap<>();

  private final AtomicLong lastOid = new AtomicLong();

  /**
   * Creates a workspace that knows the library's own types "point" and "dimension".
   */
  public OMWorkspace() {
    createType("point", null, Point.class);
    createType("dimension", null, Dimension.class);
  }

  // ------------------------------------------------------------------------
  // SCHEMA
  // ------------------------------------------------------------------------

  /**
   * Declares a type (or returns the one of that name). A null class means the supertype's class,
   * or {@link OMInstance} without a supertype.
   */
  public synchronized OMType createType(String name, String superTypeName,
      Class<? extends OMInstance> javaClass) {
    OMType type = types.get(name);
    if (type == null) {
      OMType superType = superTypeName == null ? null : requireType(superTypeName);
      Class<? extends OMInstance> c = javaClass != null ? javaClass
          : superType != null ? superType.javaClass() : OMInstance.class;
      type = new OMType(name, superType, c);
      types.put(name, type);
    }
    return type;
  }

  /**
   * Returns the type of that name, or null.
   */
  public synchronized OMType getType(String name) {
    return types.get(name);
  }

  /**
   * Declares an association between two types (or returns the one of that name).
   */
  public synchronized OMAssociation createAssociation(String name, String domainTypeName,
      String rangeTypeName) {
    OMAssociation association = associations.get(name);
    if (association == null) {
      association = new OMAssociation(this, name, requireType(domainTypeName),
          requireType(rangeTypeName));
      associations.put(name, association);
    }
    return association;
  }

  /**
   * Returns the association of that name, or null.
   */
  public synchronized OMAssociation getAssociation(String name) {
    return associations.get(name);
  }

  /**
   * With a name, registers (or returns the existing) named collection; with a null name, returns a
   * new anonymous collection that is not registered. A null type name accepts any type.
   */
  public synchronized OMCollection createCollection(String name, int kind, String memberTypeName) {
    OMCollection collection = name == null ? null : collectionsByName.get(name);
    if (collection == null) {
      collection = newCollection(name, memberTypeName == null ? null : requireType(memberTypeName));
      if (name != null) {
        setTransient(collection, false);
      }
    }
    return collection;
  }

  /**
   * Returns a new scratch collection, not registered; kind and flag are not used.
   */
  public OMCollection createCollection(String name, int kind, OMType memberType, boolean flag) {
    return newCollection(name, memberType);
  }

  /**
   * A transient collection is dropped from the workspace registry; a persistent one is registered
   * by its oid and its name.
   */
  public synchronized void setTransient(OMCollection collection, boolean isTransient) {
    String name = collection.name();
    if (isTransient) {
      collectionsByOid.remove(collection.getOid(), collection);
      if (name != null) {
        collectionsByName.remove(name, collection);
      }
    }
    else {
      collectionsByOid.put(collection.getOid(), collection);
      if (name != null) {
        collectionsByName.put(name, collection);
      }
    }
  }

  /**
   * Returns the registered collection of that name, else of that oid, else null.
   */
  public synchronized OMCollection getCollection(String nameOrOid) {
    OMCollection collection = collectionsByName.get(nameOrOid);
    return collection != null ? collection : collectionsByOid.get(nameOrOid);
  }

  // ------------------------------------------------------------------------
  // OBJECTS
  // ------------------------------------------------------------------------

  /**
   * Creates a new base object with no instances.
   */
  public synchronized OMObject createObject() {
    BaseObject object = new BaseObject(this, nextOid());
    objects.put(object.getOid(), object);
    return object;
  }

  /**
   * Returns the object of that oid, or null.
   */
  public synchronized OMObject getObject(String oid) {
    return objects.get(oid);
  }

  /**
   * Dresses the object (or an instance's object) with the type and returns its instance, as the
   * type's Java class; the same object and type always give the same instance.
   */
  public OMInstance createInstance(String typeName, OMObject object) {
    OMType type = requireType(typeName);
    return BaseObject.of(object).dress(type);
  }

  /**
   * Returns the most specific instance of the object (or an instance's object) whose type is the
   * given type or a subtype of it (any type when null), or null when there is none.
   */
  public OMInstance getLeafInstance(OMObject object, OMType type) {
    return BaseObject.of(object).leaf(type);
  }

  // ------------------------------------------------------------------------
  // PRIVATE
  // ------------------------------------------------------------------------

  OMCollection newCollection(String name, OMType memberType) {
    return new OMCollection(this, nextOid(), name, memberType);
  }

  private String nextOid() {
    return Long.toString(lastOid.incrementAndGet());
  }

  private synchronized OMType requireType(String name) {
    OMType type = types.get(name);
    if (type == null) {
      throw new IllegalArgumentException(UNKNOWN_TYPE + name);
    }
    return type;
  }
}

// Stand-in for the missing object-database library: an ordered collection of stored objects.
package org.xdatabase.om;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * An ordered collection of base objects without duplicates, seen through its member type.
 */
public class OMCollection {

  private static final String UNKNOWN_OPERATOR = "Unsupported operator: ";

  private final OMWorkspace workspace;

  private final String oid;

  private final String name;

  private final OMType memberType;

  private final Set<BaseObject> members = new LinkedHashSet<>();

  private String instanceName;

  OMCollection(OMWorkspace workspace, String oid, String name, OMType memberType) {
    this.workspace = workspace;
    this.oid = oid;
    this.name = name;
    this.memberType = memberType;
    this.instanceName = name;
  }

  /**
   * Adds the object (or an instance's object); returns false when it is already a member.
   */
  public boolean add(OMObject object) {
    BaseObject member = BaseObject.of(object);
    synchronized (this) {
      return members.add(member);
    }
  }

  /**
   * Removes the object (or an instance's object); returns false when it was no member.
   */
  public boolean remove(OMObject object) {
    BaseObject member = BaseObject.of(object);
    synchronized (this) {
      return members.remove(member);
    }
  }

  /**
   * Adds every member of the other collection; returns true when this collection changed.
   */
  public boolean addAll(OMCollection other) {
    List<BaseObject> added = other.members();
    synchronized (this) {
      return members.addAll(added);
    }
  }

  /**
   * Tells whether the object (or an instance's object) is a member.
   */
  public boolean contains(OMObject object) {
    BaseObject member = BaseObject.of(object);
    synchronized (this) {
      return members.contains(member);
    }
  }

  /**
   * Returns the position of the object (or an instance's object), or -1.
   */
  public synchronized int indexOf(OMObject object) {
    BaseObject member = BaseObject.of(object);
    int index = 0;
    for (BaseObject m : members) {
      if (m == member) {
        return index;
      }
      index++;
    }
    return -1;
  }

  /**
   * Returns a new collection of this member type with the members, in this order, that are also
   * members of the other collection.
   */
  public OMCollection inter(OMCollection other) {
    Set<BaseObject> others = new HashSet<>(other.members());
    OMCollection result = workspace.newCollection(null, memberType);
    for (BaseObject member : members()) {
      if (others.contains(member)) {
        result.members.add(member);
      }
    }
    return result;
  }

  /**
   * Returns a new collection of this member type with the members whose attribute equals the
   * value. Only the operator "=" is known.
   */
  public OMCollection select(String attribute, String operator, Object value) {
    if (!"=".equals(operator)) {
      throw new IllegalArgumentException(UNKNOWN_OPERATOR + operator);
    }
    OMCollection result = workspace.newCollection(null, memberType);
    for (BaseObject member : members()) {
      OMInstance instance = view(member);
      if (instance != null && Objects.equals(instance.getAttributeValue(attribute, false), value)) {
        result.members.add(member);
      }
    }
    return result;
  }

  /**
   * Iterates the members as instances of the member type (the most specific instance for members
   * without one).
   */
  public OMIterator instances() {
    Iterator<BaseObject> iterator = members().iterator();
    return new OMIterator() {

      @Override
      public boolean hasNext() {
        return iterator.hasNext();
      }

      @Override
      public OMInstance next() {
        return view(iterator.next());
      }

      @Override
      public OMInstance nextInstance() {
        return next();
      }
    };
  }

  /**
   * Returns the first member as for {@link #instances()}, or null when empty.
   */
  public OMInstance getFirstInstance() {
    BaseObject first;
    synchronized (this) {
      first = members.isEmpty() ? null : members.iterator().next();
    }
    return first == null ? null : view(first);
  }

  /**
   * Tells whether the collection has no members.
   */
  public synchronized boolean isEmpty() {
    return members.isEmpty();
  }

  /**
   * Returns the number of members.
   */
  public synchronized int size() {
    return members.size();
  }

  /**
   * Returns the workspace that holds this collection.
   */
  public OMWorkspace getWorkspace() {
    return workspace;
  }

  /**
   * Sets the display name of this collection.
   */
  public synchronized void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  /**
   * Returns the display name (initially the collection name, null for anonymous ones).
   */
  public synchronized String getInstanceName() {
    return instanceName;
  }

  /**
   * Returns the member type, or null when any type is accepted.
   */
  public OMType getMemberType() {
    return memberType;
  }

  /**
   * Returns the collection identifier.
   */
  public String getOid() {
    return oid;
  }

  String name() {
    return name;
  }

  synchronized List<BaseObject> members() {
    return new ArrayList<>(members);
  }

  private OMInstance view(BaseObject member) {
    OMInstance instance = memberType == null ? null : member.instanceOf(memberType);
    return instance != null ? instance : member.leaf(null);
  }

  @Override
  public String toString() {
    return "collection#" + oid + (name == null ? "" : " " + name);
  }
}

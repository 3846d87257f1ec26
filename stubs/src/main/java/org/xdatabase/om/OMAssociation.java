// Stand-in for the missing object-database library: a binary relation between stored objects.
package org.xdatabase.om;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An ordered set of (domain, range) pairs of base objects, with a domain type and a range type.
 */
public class OMAssociation {

  private final OMWorkspace workspace;

  private final String name;

  private final OMType domainType;

  private final OMType rangeType;

  private final Set<Pair> pairs = new LinkedHashSet<>();

  private record Pair(BaseObject domain, BaseObject range) {
  }

  OMAssociation(OMWorkspace workspace, String name, OMType domainType, OMType rangeType) {
    this.workspace = workspace;
    this.name = name;
    this.domainType = domainType;
    this.rangeType = rangeType;
  }

  /**
   * Adds the pair of base objects; returns false when it is already there.
   */
  public boolean add(OMObject domain, OMObject range) {
    Pair pair = new Pair(BaseObject.of(domain), BaseObject.of(range));
    synchronized (this) {
      return pairs.add(pair);
    }
  }

  /**
   * Removes the pair, or every pair of the domain object when the range is null; returns true when
   * a pair was removed.
   */
  public boolean remove(OMObject domain, OMObject range) {
    BaseObject d = BaseObject.of(domain);
    BaseObject r = range == null ? null : BaseObject.of(range);
    synchronized (this) {
      return pairs.removeIf(p -> p.domain() == d && (r == null || p.range() == r));
    }
  }

  /**
   * Returns a new association with the pairs whose domain is the given object.
   */
  public OMAssociation dr(OMObject domain) {
    BaseObject d = BaseObject.of(domain);
    OMAssociation result = new OMAssociation(workspace, name, domainType, rangeType);
    for (Pair pair : pairs()) {
      if (pair.domain() == d) {
        result.pairs.add(pair);
      }
    }
    return result;
  }

  /**
   * Returns a new association with the pairs whose range is the given object.
   */
  public OMAssociation rr(OMObject range) {
    BaseObject r = BaseObject.of(range);
    OMAssociation result = new OMAssociation(workspace, name, domainType, rangeType);
    for (Pair pair : pairs()) {
      if (pair.range() == r) {
        result.pairs.add(pair);
      }
    }
    return result;
  }

  /**
   * Returns a new collection of the domain type with the domain objects, in pair order.
   */
  public OMCollection domain() {
    OMCollection result = workspace.newCollection(null, domainType);
    for (Pair pair : pairs()) {
      result.add(pair.domain());
    }
    return result;
  }

  /**
   * Returns a new collection of the range type with the range objects, in pair order.
   */
  public OMCollection range() {
    OMCollection result = workspace.newCollection(null, rangeType);
    for (Pair pair : pairs()) {
      result.add(pair.range());
    }
    return result;
  }

  /**
   * Returns the association name.
   */
  public String getName() {
    return name;
  }

  private synchronized List<Pair> pairs() {
    return new ArrayList<>(pairs);
  }
}

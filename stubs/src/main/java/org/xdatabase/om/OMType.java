// Stand-in for the missing object-database library: a type of the in-memory workspace schema.
package org.xdatabase.om;

/**
 * A type of the schema: a name, an optional supertype and the Java class its instances are built
 * from. Types are compared by identity.
 */
public class OMType {

  private final String name;

  private final OMType superType;

  private final Class<? extends OMInstance> javaClass;

  OMType(String name, OMType superType, Class<? extends OMInstance> javaClass) {
    this.name = name;
    this.superType = superType;
    this.javaClass = javaClass;
  }

  /**
   * Returns the type name.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the direct supertype, or null.
   */
  public OMType getSuperType() {
    return superType;
  }

  /**
   * Tells whether this type is a direct or transitive subtype of the other (false for itself).
   */
  public boolean isSubType(OMType other) {
    for (OMType t = superType; t != null; t = t.superType) {
      if (t == other) {
        return true;
      }
    }
    return false;
  }

  Class<? extends OMInstance> javaClass() {
    return javaClass;
  }

  @Override
  public String toString() {
    return name;
  }
}

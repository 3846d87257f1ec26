// Stand-in for the missing platform library: the names of the platform's types, attributes,
// collections and associations.
package org.fenribex.iserver.core;

/**
 * Names under which the platform's object model is declared in the workspace.
 */
public class Schema {

  /** The type of every named thing the platform manages. */
  public static final String TYPE_ENTITY = "entity";

  /** The type of things selectors point at. */
  public static final String TYPE_RESOURCE = "resource";

  /** The type of things that select a resource. */
  public static final String TYPE_SELECTOR = "selector";

  /** The type of links from source entities to target entities. */
  public static final String TYPE_LINK = "link";

  /** The type of the layers selectors lie on. */
  public static final String TYPE_LAYER = "layer";

  /** The type of users. */
  public static final String TYPE_INDIVIDUAL = "individual";

  /** The type of resources that run code. */
  public static final String TYPE_ACTIVE_COMPONENT = "activeComponent";

  /** The attribute {@code name} of every entity. */
  public static final String ENTITY_NAME = "name";

  /** The attribute {@code layer} of a selector. */
  public static final String SELECTOR_LAYER = "layer";

  /** The attribute {@code creator} of a link or an active component. */
  public static final String CREATOR = "creator";

  /** The attribute {@code description} of an individual. */
  public static final String INDIVIDUAL_DESCRIPTION = "description";

  /** The attribute {@code login} of an individual. */
  public static final String INDIVIDUAL_LOGIN = "login";

  /** The attribute {@code password} of an individual. */
  public static final String INDIVIDUAL_PASSWORD = "password";

  /** The attribute {@code identifier} of an active component. */
  public static final String ACTIVE_COMPONENT_IDENTIFIER = "identifier";

  /** The attribute {@code timeout} of an active component. */
  public static final String ACTIVE_COMPONENT_TIMEOUT = "timeout";

  /** The attribute {@code parameters} of an active component. */
  public static final String ACTIVE_COMPONENT_PARAMETERS = "parameters";

  /** The collection of all entities. */
  public static final String COLLECTION_ENTITIES = "Entities";

  /** The collection of all resources. */
  public static final String COLLECTION_RESOURCES = "Resources";

  /** The collection of all selectors. */
  public static final String COLLECTION_SELECTORS = "Selectors";

  /** The collection of all layers, in stacking order (last on top). */
  public static final String COLLECTION_LAYERS = "Layers";

  /** The collection of the layers that are searched. */
  public static final String COLLECTION_ACTIVE_LAYERS = "ActiveLayers";

  /** The collection of the resources that contain others. */
  public static final String COLLECTION_CONTAINERS = "Containers";

  /** The collection of all links. */
  public static final String COLLECTION_LINKS = "Links";

  /** The collection of all individuals. */
  public static final String COLLECTION_INDIVIDUALS = "Individuals";

  /** The association {@code RefersTo} between selectors and resources. */
  public static final String ASSOCIATION_REFERS_TO = "RefersTo";

  /** The association {@code HasSource} between links and entities. */
  public static final String ASSOCIATION_HAS_SOURCE = "HasSource";

  /** The association {@code HasTarget} between links and entities. */
  public static final String ASSOCIATION_HAS_TARGET = "HasTarget";
}

// Stand-in for the missing platform library: the platform's schema and its static accessors and
// factories.
package org.fenribex.iserver.core;

import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMAssociation;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.jdom.JdomActiveComponent;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomLink;
import org.fenribex.iserver.jdom.JdomResource;

/**
 * Declares the platform's object model and gives access to its collections and associations.
 */
public class IServer {

  /**
   * Declares the platform's types, collections and associations, and registers its XML wrappers.
   */
  public static void declareSchema(OMWorkspace ws) {
    ws.createType(Schema.TYPE_ENTITY, null, Entity.class);
    ws.createType(Schema.TYPE_RESOURCE, Schema.TYPE_ENTITY, Resource.class);
    ws.createType(Schema.TYPE_SELECTOR, Schema.TYPE_ENTITY, Selector.class);
    ws.createType(Schema.TYPE_LINK, Schema.TYPE_ENTITY, Link.class);
    ws.createType(Schema.TYPE_LAYER, Schema.TYPE_ENTITY, Layer.class);
    ws.createType(Schema.TYPE_INDIVIDUAL, Schema.TYPE_ENTITY, Individual.class);
    ws.createType(Schema.TYPE_ACTIVE_COMPONENT, Schema.TYPE_RESOURCE, ActiveComponent.class);
    ws.createCollection(Schema.COLLECTION_ENTITIES, 0, Schema.TYPE_ENTITY);
    ws.createCollection(Schema.COLLECTION_RESOURCES, 0, Schema.TYPE_RESOURCE);
    ws.createCollection(Schema.COLLECTION_SELECTORS, 0, Schema.TYPE_SELECTOR);
    ws.createCollection(Schema.COLLECTION_LAYERS, 0, Schema.TYPE_LAYER);
    ws.createCollection(Schema.COLLECTION_ACTIVE_LAYERS, 0, Schema.TYPE_LAYER);
    ws.createCollection(Schema.COLLECTION_CONTAINERS, 0, Schema.TYPE_RESOURCE);
    ws.createCollection(Schema.COLLECTION_LINKS, 0, Schema.TYPE_LINK);
    ws.createCollection(Schema.COLLECTION_INDIVIDUALS, 0, Schema.TYPE_INDIVIDUAL);
    ws.createAssociation(Schema.ASSOCIATION_REFERS_TO, Schema.TYPE_SELECTOR, Schema.TYPE_RESOURCE);
    ws.createAssociation(Schema.ASSOCIATION_HAS_SOURCE, Schema.TYPE_LINK, Schema.TYPE_ENTITY);
    ws.createAssociation(Schema.ASSOCIATION_HAS_TARGET, Schema.TYPE_LINK, Schema.TYPE_ENTITY);
    JdomFactory.register(Schema.TYPE_RESOURCE, JdomResource.class.getName());
    JdomFactory.register(Schema.TYPE_ACTIVE_COMPONENT, JdomActiveComponent.class.getName());
    JdomFactory.register(Schema.TYPE_LINK, JdomLink.class.getName());
  }

  // ------------------------------------------------------------------------
  // Collections and associations
  // ------------------------------------------------------------------------

  /** Returns the collection of all entities. */
  public static OMCollection collectionEntities() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_ENTITIES);
  }

  /** Returns the collection of all resources. */
  public static OMCollection collectionResources() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_RESOURCES);
  }

  /** Returns the collection of all selectors. */
  public static OMCollection collectionSelectors() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_SELECTORS);
  }

  /** Returns the collection of all layers, in stacking order. */
  public static OMCollection collectionLayers() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_LAYERS);
  }

  /** Returns the collection of the layers that are searched. */
  public static OMCollection collectionActiveLayers() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_ACTIVE_LAYERS);
  }

  /** Returns the collection of the container resources. */
  public static OMCollection collectionContainers() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_CONTAINERS);
  }

  /** Returns the collection of all links. */
  public static OMCollection collectionLinks() {
    return Database.getWorkspace().getCollection(Schema.COLLECTION_LINKS);
  }

  /** Returns the association between selectors and the resources they refer to. */
  public static OMAssociation associationRefersTo() {
    return Database.getWorkspace().getAssociation(Schema.ASSOCIATION_REFERS_TO);
  }

  /** Returns the association between links and their sources. */
  public static OMAssociation associationHasSource() {
    return Database.getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_SOURCE);
  }

  /** Returns the association between links and their targets. */
  public static OMAssociation associationHasTarget() {
    return Database.getWorkspace().getAssociation(Schema.ASSOCIATION_HAS_TARGET);
  }

  // ------------------------------------------------------------------------
  // Factories and lookups
  // ------------------------------------------------------------------------

  /**
   * Dresses the object (a new one when null) with the type, names it and adds it to the entities,
   * and to the resources or the selectors when it is one.
   */
  public static Entity createEntity(String type, OMObject object, String name) {
    OMWorkspace ws = Database.getWorkspace();
    Entity entity = (Entity) ws.createInstance(type, (object != null) ? object : ws.createObject());
    entity.setName(name);
    collectionEntities().add(entity);
    if (entity instanceof Resource) {
      collectionResources().add(entity);
    }
    if (entity instanceof Selector) {
      collectionSelectors().add(entity);
    }
    return entity;
  }

  /**
   * Returns the entity of that name as its most specific instance, or null when there is none.
   */
  public static Entity getEntity(String name) {
    OMInstance first = collectionEntities().select(Schema.ENTITY_NAME, "=", name).getFirstInstance();
    return (first != null) ? (Entity) Polymorphism.getLeafInstance(first) : null;
  }

  /**
   * Creates a layer on top of the others and makes it active.
   */
  public static Layer createLayer(String name) {
    Layer layer = (Layer) createEntity(Schema.TYPE_LAYER, null, name);
    collectionLayers().add(layer);
    collectionActiveLayers().add(layer);
    return layer;
  }

  /**
   * Returns the layer of that name, or null when there is none.
   */
  public static Layer getLayer(String name) {
    return (Layer) collectionLayers().select(Schema.ENTITY_NAME, "=", name).getFirstInstance();
  }

  /**
   * Creates a user.
   */
  public static Individual createIndividual(String name, String description, String login,
      String password) {
    Individual individual = (Individual) createEntity(Schema.TYPE_INDIVIDUAL, null, name);
    individual.setAttributeValue(Schema.INDIVIDUAL_DESCRIPTION, description, false);
    individual.setAttributeValue(Schema.INDIVIDUAL_LOGIN, login, false);
    individual.setAttributeValue(Schema.INDIVIDUAL_PASSWORD, password, false);
    Database.getWorkspace().getCollection(Schema.COLLECTION_INDIVIDUALS).add(individual);
    return individual;
  }

  /**
   * Returns the user of that name, or null when there is none.
   */
  public static Individual getIndividual(String name) {
    return (Individual) Database.getWorkspace().getCollection(Schema.COLLECTION_INDIVIDUALS)
        .select(Schema.ENTITY_NAME, "=", name).getFirstInstance();
  }

  /**
   * Creates a link without sources and targets.
   */
  public static Link createLink(String name, Individual creator) {
    Link link = (Link) createEntity(Schema.TYPE_LINK, null, name);
    link.setAttributeValue(Schema.CREATOR, creator, false);
    collectionLinks().add(link);
    return link;
  }
}

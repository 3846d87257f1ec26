// Stand-in for the missing platform library: the registry of the active components' logics.
package org.fenribex.iserver.activecomponent;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMObject;
import org.fenribex.iserver.activecomponent.logic.EmptyLogic;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Schema;
import org.fenribex.iserver.core.resource.ActiveComponent;

/**
 * Creates one logic per active component and finds it again by component or identifier. The logic
 * class is the one the identifier names when that is a concrete {@link ActiveComponentLogic},
 * otherwise {@link EmptyLogic}.
 */
public class ActiveComponentLogicManager {

  private static final Logger LOGGER = Logger.getLogger(ActiveComponentLogicManager.class
      .getName());

  private static final String NO_LOGIC = "No logic class for identifier ";

  private static final ActiveComponentLogicManager INSTANCE = new ActiveComponentLogicManager();

  private final Map<OMObject, ActiveComponentLogic> byComponent = new HashMap<OMObject, ActiveComponentLogic>();

  private final Map<String, ActiveComponentLogic> byIdentifier = new HashMap<String, ActiveComponentLogic>();

  /**
   * Returns the one manager.
   */
  public static ActiveComponentLogicManager getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the logic of the active component, creating and binding it on first use.
   */
  public synchronized ActiveComponentLogic getActiveComponent(ActiveComponent activeComponent) {
    ActiveComponentLogic logic = byComponent.get(activeComponent.getBaseObject());
    if (logic == null) {
      logic = createLogic(activeComponent.getIdentifier());
      logic.init(activeComponent);
      byComponent.put(activeComponent.getBaseObject(), logic);
    }
    byIdentifier.put(activeComponent.getIdentifier(), logic);
    return logic;
  }

  /**
   * Returns the logic of the active component with that identifier (the one hit last, else the
   * first stored), or null when there is none.
   */
  public synchronized ActiveComponentLogic getActiveComponent(String identifier) {
    ActiveComponentLogic logic = byIdentifier.get(identifier);
    if (logic == null && identifier != null) {
      OMInstance found = IServer.collectionResources()
          .select(Schema.ACTIVE_COMPONENT_IDENTIFIER, "=", identifier).getFirstInstance();
      if (found != null) {
        logic = getActiveComponent((ActiveComponent) Polymorphism.getLeafInstance(found));
      }
    }
    return logic;
  }

  private static ActiveComponentLogic createLogic(String identifier) {
    try {
      Class<?> c = Class.forName(identifier);
      if (ActiveComponentLogic.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
        return (ActiveComponentLogic) c.getConstructor().newInstance();
      }
    }
    catch (ReflectiveOperationException | LinkageError e) {
      LOGGER.log(Level.INFO, NO_LOGIC + identifier + " (" + e + ")");
    }
    return new EmptyLogic();
  }
}

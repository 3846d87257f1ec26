// Stand-in for the missing platform library: the registry of XML wrappers and the XML import.
package org.fenribex.iserver.jdom;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMType;

/**
 * Maps element names (the type names) to the wrapper classes that marshal and unmarshal them. A
 * wrapper is an element with a public {@code (OMInstance)} constructor and the static methods
 * {@code unmarshal(Element, boolean)} or {@code unmarshal(Element)}, and {@code search(Element)}.
 */
public class JdomFactory {

  private static final Logger LOGGER = Logger.getLogger(JdomFactory.class.getName());

  private static final String NO_WRAPPER = "No XML wrapper registered for ";

  private static final String NOTHING = "Nothing to marshal.";

  private static final String LOADED = "Loaded XML objects: ";

  private static final String UNMARSHAL = "unmarshal";

  private static final String SEARCH = "search";

  /** Status code of a reply that has nothing to show. */
  private static final int NOT_FOUND = 404;

  private static final Map<String, String> WRAPPERS = new ConcurrentHashMap<String, String>();

  /**
   * Registers the wrapper class for the elements (and instances of the type) of that name.
   */
  public static void register(String elementName, String wrapperClassName) {
    WRAPPERS.put(elementName, wrapperClassName);
  }

  /**
   * Returns the name of the wrapper class for the element name.
   * 
   * @throws ClassNotFoundException
   *           when no wrapper is registered for it
   */
  public static String getUnmarshaler(String elementName) throws ClassNotFoundException {
    // The schema declarations register the wrappers.
    Database.getWorkspace();
    String wrapper = WRAPPERS.get(elementName);
    if (wrapper == null) {
      throw new ClassNotFoundException(NO_WRAPPER + elementName);
    }
    return wrapper;
  }

  /**
   * Marshals the most specific instance with the wrapper of its type or, failing that, of its
   * nearest supertype; a null instance or one without wrapper gives a status element.
   */
  public static Element marshal(OMInstance instance) {
    if (instance == null) {
      return new JdomStatus(NOT_FOUND, NOTHING);
    }
    OMInstance leaf = Polymorphism.getLeafInstance(instance);
    for (OMType type = leaf.getInstanceType(); type != null; type = type.getSuperType()) {
      String wrapper = WRAPPERS.get(type.getName());
      if (wrapper != null) {
        try {
          return (Element) Class.forName(wrapper).getConstructor(OMInstance.class)
              .newInstance(leaf);
        }
        catch (ReflectiveOperationException e) {
          throw failure(e);
        }
      }
    }
    return new JdomStatus(NOT_FOUND, NO_WRAPPER + leaf.getInstanceType());
  }

  /**
   * Unmarshals the element into a new instance.
   */
  public static OMInstance unmarshal(Element element) throws ClassNotFoundException {
    return unmarshal(element, false);
  }

  /**
   * Unmarshals the element with its wrapper's own {@code unmarshal(Element, boolean)}, else with
   * its {@code unmarshal(Element)} after a search for an existing instance when asked to.
   */
  public static OMInstance unmarshal(Element element, boolean search)
      throws ClassNotFoundException {
    Class<?> wrapper = Class.forName(getUnmarshaler(element.getName()));
    try {
      try {
        return (OMInstance) wrapper.getDeclaredMethod(UNMARSHAL, Element.class, boolean.class)
            .invoke(null, element, search);
      }
      catch (NoSuchMethodException e) {
        OMInstance found = search ? search(element).getFirstInstance() : null;
        return (found != null) ? found
            : (OMInstance) wrapper.getMethod(UNMARSHAL, Element.class).invoke(null, element);
      }
    }
    catch (ReflectiveOperationException e) {
      throw failure(e);
    }
  }

  /**
   * Returns the existing instances that match the element, as its wrapper's search finds them.
   */
  public static OMCollection search(Element element) throws ClassNotFoundException {
    Class<?> wrapper = Class.forName(getUnmarshaler(element.getName()));
    try {
      return (OMCollection) wrapper.getMethod(SEARCH, Element.class).invoke(null, element);
    }
    catch (ReflectiveOperationException e) {
      throw failure(e);
    }
  }

  /**
   * Reads an XML document and unmarshals every child of its root, in order and reusing existing
   * instances, so that loading the same data twice creates nothing new.
   * 
   * @return the instances, one per child of the root
   */
  public static List<OMInstance> load(InputStream xml) throws Exception {
    SAXBuilder builder = new SAXBuilder();
    builder.setFactory(new Factory());
    Document document = builder.build(xml);
    List<OMInstance> result = new ArrayList<OMInstance>();
    for (Object child : document.getRootElement().getChildren()) {
      result.add(unmarshal((Element) child, true));
    }
    LOGGER.info(LOADED + result.size());
    return result;
  }

  /**
   * Returns what a wrapper threw, or the reflection failure itself, as an unchecked exception.
   */
  private static RuntimeException failure(ReflectiveOperationException e) {
    Throwable cause = (e instanceof InvocationTargetException) ? e.getCause() : e;
    if (cause instanceof Error) {
      throw (Error) cause;
    }
    return (cause instanceof RuntimeException) ? (RuntimeException) cause
        : new IllegalStateException(cause);
  }
}

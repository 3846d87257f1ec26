// Stand-in for the missing object-database library: access to the one in-memory workspace.
package org.sigtec.om.util;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xdatabase.om.OMWorkspace;

/**
 * Opens the one workspace and declares its schema on first use.
 */
public final class Database {

  private static final Logger LOGGER = Logger.getLogger(Database.class.getName());

  private static final String PLATFORM = "org.fenribex.iserver.core.IServer";

  private static final String PLUGINS_PROPERTY = "iserver.plugins";

  private static final String DEFAULT_PLUGINS = "org.fenribex.ipaper.core.IPaper";

  private static final String DECLARE_SCHEMA = "declareSchema";

  private static final String SCHEMA_DECLARED = "Schema declared by ";

  private static final String SCHEMA_SKIPPED = "No schema declaration found, skipped: ";

  private static final String SCHEMA_FAILED = "Schema declaration failed: ";

  private static final String ACCESS = "Workspace access ";

  private static final AtomicLong ACCESSES = new AtomicLong();

  private static OMWorkspace workspace;

  private Database() {
  }

  /**
   * Returns the one workspace. On the first call it is created and the schema is declared by the
   * platform and by each plug-in named in the system property {@code iserver.plugins}.
   */
  public static synchronized OMWorkspace getWorkspace() {
    if (workspace == null) {
      // Stored first, so the declarations can reach it through this method.
      workspace = new OMWorkspace();
      declareSchema(PLATFORM);
      for (String plugin : System.getProperty(PLUGINS_PROPERTY, DEFAULT_PLUGINS).trim().split("\\s+")) {
        if (!plugin.isEmpty()) {
          declareSchema(plugin);
        }
      }
    }
    return workspace;
  }

  private static void declareSchema(String className) {
    try {
      Class.forName(className).getMethod(DECLARE_SCHEMA, OMWorkspace.class).invoke(null, workspace);
      LOGGER.log(Level.INFO, SCHEMA_DECLARED + className);
    }
    catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
      LOGGER.log(Level.WARNING, SCHEMA_SKIPPED + className + " (" + e + ")");
    }
    catch (InvocationTargetException e) {
      LOGGER.log(Level.SEVERE, SCHEMA_FAILED + className, e.getCause());
    }
    catch (IllegalAccessException e) {
      LOGGER.log(Level.SEVERE, SCHEMA_FAILED + className, e);
    }
  }

  /**
   * Turns a stored location into an absolute URL string: an absolute URL stays, otherwise a
   * classpath resource of that name, else a file relative to the working directory.
   */
  public static String resolveUrl(String url) {
    try {
      new URL(url);
      return url;
    }
    catch (MalformedURLException e) {
      // Relative: resolved below.
    }
    URL resource = Database.class.getClassLoader().getResource(url);
    return resource != null ? resource.toExternalForm()
        : new File(url).getAbsoluteFile().toURI().toString();
  }

  /**
   * Counts an access to the workspace.
   */
  public static void updateAccessCounter() {
    LOGGER.log(Level.FINEST, ACCESS + ACCESSES.incrementAndGet());
  }
}

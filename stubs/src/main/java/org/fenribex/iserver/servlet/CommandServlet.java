// Stand-in for the missing platform library: the servlet that answers commands with XML views.
package org.fenribex.iserver.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.sigtec.jdom.JdomDocument;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.activecomponent.ActiveComponentLogicManager;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.util.Command;
import org.fenribex.iserver.util.Parameter;
import org.fenribex.xima.jdom.OmsJdomWarning;

/**
 * Answers a request by running the command of its parameter {@value Parameter#COMMAND} and handing
 * the resulting element, under the root of a document, to the subclass's transformation. The
 * subclass sets the response headers in {@link #init(HttpServletRequest, HttpServletResponse)}.
 * The first servlet started loads the data file named by the context parameter
 * {@value #DATA_PARAMETER}.
 */
public abstract class CommandServlet extends HttpServlet {

  private static final long serialVersionUID = 1L;

  private static final Logger LOGGER = Logger.getLogger(CommandServlet.class.getName());

  /** The context parameter naming the data file (a classpath resource, file or URL). */
  public static final String DATA_PARAMETER = "ipaper.data";

  private static final String ROOT = "xima";

  private static final String ENCODING = "UTF-8";

  private static final String LOADING = "Loading data from ";

  private static final String LOAD_FAILED = "Cannot load data from ";

  private static final String NO_ACTIVE_COMPONENT = "No active component with identifier ";

  private static final String UNKNOWN_COMMAND = "Unknown command: ";

  private static boolean loaded;

  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    String data = config.getServletContext().getInitParameter(DATA_PARAMETER);
    if (data != null) {
      load(data);
    }
  }

  private static synchronized void load(String data) throws ServletException {
    if (!loaded) {
      loaded = true;
      String url = Database.resolveUrl(data);
      LOGGER.log(Level.INFO, LOADING + url);
      try (InputStream in = new URL(url).openStream()) {
        JdomFactory.load(in);
      }
      catch (Exception e) {
        throw new ServletException(LOAD_FAILED + url, e);
      }
    }
  }

  /**
   * Sets the response headers.
   */
  public abstract void init(HttpServletRequest request, HttpServletResponse response);

  /**
   * Writes the document to the response.
   */
  public abstract void transform(JdomDocument document, PrintWriter out,
      HttpServletRequest request);

  /**
   * Runs a command. This one hands {@value Command#ACTIVE_COMPONENT_ACTION} to the logic of the
   * active component named by {@value Parameter#IDENTIFIER}; anything else gives a warning.
   */
  public Element processCommand(String command, HttpServletRequest request,
      HttpServletResponse response) {
    if (Command.ACTIVE_COMPONENT_ACTION.equals(command)) {
      String identifier = request.getParameter(Parameter.IDENTIFIER);
      ActiveComponentLogic logic = ActiveComponentLogicManager.getInstance().getActiveComponent(
          identifier);
      return (logic != null) ? logic.handleActionRequest(request)
          : new OmsJdomWarning(NO_ACTIVE_COMPONENT + identifier);
    }
    return new OmsJdomWarning(UNKNOWN_COMMAND + command);
  }

  /**
   * Returns the workspace the commands work on.
   */
  protected OMWorkspace getWorkspace() {
    return Database.getWorkspace();
  }

  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
      throws IOException {
    answer(request, response);
  }

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
      throws IOException {
    answer(request, response);
  }

  private void answer(HttpServletRequest request, HttpServletResponse response)
      throws IOException {
    init(request, response);
    Element result = processCommand(request.getParameter(Parameter.COMMAND), request, response);
    JdomDocument document = new JdomDocument(ROOT);
    if (result != null) {
      document.setContent(result);
    }
    response.setCharacterEncoding(ENCODING);
    transform(document, response.getWriter(), request);
  }
}

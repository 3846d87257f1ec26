package org.fenribex.ipaper.activecomponent;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.ipaper.util.Message;
import org.fenribex.ipaper.util.Parameter;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomStatus;

/**
 * Helper methods for the logics of active components.
 */
public class Tool {

  // ------------------------------------------------------------------------
  // CONSTANTS
  // ------------------------------------------------------------------------

  private static final Logger LOGGER = Logger.getLogger(Tool.class.getName());

  private static final int STATUS_NO_SELECTOR = 201;

  private static final String NO_SELECTOR = "No selector at the given position.";

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  /**
   * Returns the selector of an active component request: the shape at the
   * position given by the parameters {@code document}, {@code page}, {@code x}
   * and {@code y}. It is the top shape at that position, the one whose link
   * led the search to the active component.
   * 
   * @param request
   *          the active component request
   * @return the marshalled shape, or a status element if there is none
   */
  public static Element getSelector(HttpServletRequest request) {
    try {
      Document document = IPaper.getDocument(request.getParameter(Parameter.DOCUMENT));
      Page page = (document != null) ? document.getPage(Integer.parseInt(request
          .getParameter(Parameter.PAGE))) : null;
      Shape shape = (page != null) ? page.getShape(Integer.parseInt(request
          .getParameter(Parameter.POSITION_X)), Integer.parseInt(request
          .getParameter(Parameter.POSITION_Y))) : null;

      if (shape != null) {
        return JdomFactory.marshal(shape);
      }
    }
    catch (NumberFormatException e) {
      LOGGER.log(Level.WARNING, Message.WRONG_ARGUMENTS);
      return new JdomStatus(STATUS_NO_SELECTOR, Message.WRONG_ARGUMENTS);
    }
    LOGGER.log(Level.INFO, NO_SELECTOR);
    return new JdomStatus(STATUS_NO_SELECTOR, NO_SELECTOR);
  }
}

/*
 * Base for active components that link a shape to themselves; its action handler answers a request
 * either with the selector from Tool or with a status element.
 */
package org.fenribex.ipaper.activecomponent.logic;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.fenribex.ipaper.activecomponent.Tool;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.jdom.JdomStatus;

//-----------------------------------------------------------------------------

/**
 * This class is the skeleton for all active components which need a link from a
 * shape to this active component.
 */
//-----------------------------------------------------------------------------

public abstract class LinkShape extends ActiveComponentLogic {

   //--------------------------------------------------------------------------

   @Override
   public void init() {

   }

   //--------------------------------------------------------------------------

   public Element handleActionRequest(HttpServletRequest request) {
      String shape = request.getParameter("shape");

      // Only a shape parameter that is present and empty returns the selector; a missing parameter
      // or any non-empty value falls through to status 201.
      if (shape != null && shape.equals("")) {
         return Tool.getSelector(request);
      }

      return new JdomStatus(201, "Impossible to handle active component request.");
   }

   //--------------------------------------------------------------------------

}

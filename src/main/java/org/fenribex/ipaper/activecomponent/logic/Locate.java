/*
 * Button logic that answers an action request with its selector shape marshalled to JDOM, looked
 * up by the name that ButtonLogic.init(ActiveComponent) stores.
 */
package org.fenribex.ipaper.activecomponent.logic;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.fenribex.ipaper.activecomponent.core.ButtonLogic;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomStatus;

/**
 * Locates the selector shape of the button.
 */
public class Locate extends ButtonLogic {

   //--------------------------------------------------------------------------

   private static final Logger logger = Logger.getLogger(Locate.class
         .getName());
   
   //--------------------------------------------------------------------------
   
   private static final String INITIALISED = "ActiveComponentLogic Locate initialised.";
   
   //--------------------------------------------------------------------------

   @Override
   public void init() {
      // This no-argument init only logs; it sets neither the selector name nor the fix URI.
      logger.log(Level.INFO, INITIALISED);
   }

   //--------------------------------------------------------------------------

   public Element handleActionRequest(HttpServletRequest request) {
      String shape = request.getParameter("shape");

      if (shape != null && shape.equals("")) {
         // getSelector gives null when zero or several shapes match the name, and that null is
         // passed to marshal as is; only a present, empty shape parameter reaches this branch.
         return JdomFactory.marshal(getSelector());
      }

      return new JdomStatus(201, "Impossible to handle active component request.");
   }

   //--------------------------------------------------------------------------

}

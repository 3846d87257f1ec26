package org.fenribex.ipaper.servlet;

import java.awt.Point;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Element;
import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.sigtec.util.MIME;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMType;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.util.SearchTool;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.activecomponent.ActiveComponentLogicManager;
import org.fenribex.iserver.activecomponent.jdom.JdomActiveComponentRepresentation;
import org.fenribex.iserver.core.Entity;
import org.fenribex.iserver.core.Link;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.xima.jdom.OmsJdomCollection;
import org.fenribex.xima.jdom.OmsJdomInstance;
import org.fenribex.xima.jdom.OmsJdomWarning;

/**
 * This class extends an OMS Servlet and handles positioning commands used in
 * iPaper.
 */
public abstract class CommandServlet extends
      org.fenribex.iserver.servlet.CommandServlet {

   // -------------------------------------------------------------------------

   private static final Logger LOGGER = Logger.getLogger(CommandServlet.class
         .getName());

   // -------------------------------------------------------------------------

   private static final String AC_INIT_1 = "ActiveComponentLogic '";

   private static final String AC_INIT_2 = "' has been initialised.";

   private static final String NO_RESOURCE = "No resource bound to point (";

   private static final String NO_RFID = "No resource bound to RFID '";

   private static final String FOUND_RESOURCE = "Found resource: ";

   private static final String ON_PAGE = ") on page '";

   private static final String OF_DOCUMENT = "' of document '";

   private static final String EXCLAMATION = "'!";
   
   private static final String DOCUMENT = "Document '";
   
   private static final String PAGE = "Page '";
   
   private static final String NOT_EXIST = "' does not exist!";
   
   private static final String LINK_TARGETS = "Link Targets";

   // -------------------------------------------------------------------------
   
   /**
    * Handles following commands:
    * 
    * <pre>
    * SE ... Retrieve the resource located at the given point or rfid.
    * </pre>
    */
   @Override
   public Element processCommand(String command, HttpServletRequest request,
         HttpServletResponse response) {
      // Only "SE" is handled here. A NumberFormatException from its parsing becomes a "Wrong
      // Arguments" warning, and every other command, including null, goes to the superclass.
      try {
         // SEARCH
         if (command != null && command.equals("SE")) {
            String rfid = request.getParameter("rfid");
            // 1. Search link targets for rfid
            if (rfid != null) {
               // An rfid parameter takes precedence, and the position parameters are then ignored.
               return searchRfid(rfid, request, response);
            }
            // 2. Search link targets for position
            String pageID = request.getParameter("pageID");
            // A missing width or height is passed on as Integer.MIN_VALUE + 1. A present but
            // non-numeric one raises NumberFormatException.
            String widthString = request.getParameter("width");
            int width = widthString != null ? Integer.parseInt(widthString)
                  : Integer.MIN_VALUE + 1;
            String heightString = request.getParameter("height");
            int height = heightString != null ? Integer
                  .parseInt(heightString) : Integer.MIN_VALUE + 1;
            // x and y are required: a missing one makes Integer.parseInt(null) throw
            // NumberFormatException.
            Point position = new Point(
                  Integer.parseInt(request.getParameter("x")), Integer
                        .parseInt(request.getParameter("y")));
            // Update the access counter of the workspace
            Database.getWorkspace();
            // The access counter is updated before any page lookup, so searches for unknown pages
            // or documents are counted too.
            Database.updateAccessCounter();
            // pageID takes precedence over document plus page number. Without pageID, "page" must
            // parse as an int or the request ends in the "Wrong Arguments" warning.
            if (pageID != null) {
               return search(pageID, position, width, height, request,
                     response);
            }
            return search(request.getParameter("document"), Integer
                  .parseInt(request.getParameter("page")), position, width,
                  height, request, response);
         }
      } catch (NumberFormatException e) {
         // Arguments could not be parsed -> show warning
         LOGGER.log(Level.WARNING, "Wrong Arguments");
         return new OmsJdomWarning("Wrong Arguments");
      }
      // UNKNOWN COMMAND
      return super.processCommand(command, request, response);
   }

   // -------------------------------------------------------------------------

   /**
    * Returns the resource on a given page at a given point (using the shape
    * bounds).
    * 
    * @param page
    *           the page to search.
    * @param point
    *           the point that is used for searching.
    * @param width
    *           the width that defines the part of the page that is search.
    * @param height
    *           the height that defines the part of the page that is search.
    * @param request
    *           the Http request.
    * @param response
    *           the Http response.
    * @return the resource or a warning if no resource exists at the given
    *         point.
    */
   public Element search(Page page, Point point, int width, int height,
         HttpServletRequest request, HttpServletResponse response) {
      // Search resource on given point
      OMCollection result = SearchTool.search(page, point, width, height);
      // A null or empty search result yields a warning naming the point, the page number and the
      // document.
      if (result != null && result.size() > 0) {
         return handleResult(result, request, response);
      }
      LOGGER.log(Level.INFO, NO_RESOURCE + point.x + ","
            + point.y + ON_PAGE + page.getNumber()
            + OF_DOCUMENT + page.getDocument().getName() + EXCLAMATION);
      return new OmsJdomWarning(NO_RESOURCE + point.x + ","
            + point.y + ON_PAGE + page.getNumber()
            + OF_DOCUMENT + page.getDocument().getName() + EXCLAMATION);
   }

   // -------------------------------------------------------------------------

   /**
    * Returns the resources linked to a specified RFID tag.
    * 
    * @param rfid
    *           the rfid that is used for searching.
    * @param request
    *           the Http request.
    * @param response
    *           the Http response.
    * @return the resource.
    */
   public Element searchRfid(String rfid, HttpServletRequest request,
         HttpServletResponse response) {
      // Result collection (contents are container)
      OMCollection result = getWorkspace().createCollection(null, 0, "entity");
      // Search link targets with matching rfid
      OMCollection rfidTags = IPaper.collectionRfidTags();
      // Only the first tag with this id is used. The targets of all links that have it as source
      // are gathered into one collection.
      rfidTags = rfidTags.select("id", "=", rfid);
      if (rfidTags != null && rfidTags.size() > 0) {
         Entity rfidTag = (Entity) rfidTags.getFirstInstance();
         OMCollection links = Link.getLinkBySource(rfidTag);
         OMIterator iterator = links.instances();
         while (iterator.hasNext()) {
            Link link = (Link) iterator.nextInstance();
            result.addAll(link.getTarget());
         }
         if (result.size() > 0) {
            return handleResult(result, request, response);
         }
      }
      // Reached both when no tag matches and when the tag's links yield no targets.
      LOGGER.log(Level.INFO, NO_RFID + rfid + EXCLAMATION);
      return new OmsJdomWarning(NO_RFID + rfid + EXCLAMATION);
   }

   // -------------------------------------------------------------------------

   private Element handleResult(OMCollection result,
         HttpServletRequest request, HttpServletResponse response) {
      try {
         // Collection size must be greater than 0
         if (result.size() > 0) {
            // Handle single resource
            if (result.size() == 1) {
               // A single hit is reduced to its leaf instance, so the active-component check sees
               // the most specific type.
               OMInstance resource = result.getFirstInstance();
               resource = Polymorphism.getLeafInstance(resource);
               LOGGER.log(Level.INFO, FOUND_RESOURCE + resource);

               // Determine type of resource
               if (isActiveComponent(resource)) {
                  response.setHeader("User-Agent", "ipaperClient");
                  // Set MIME type
                  response.setContentType(MIME.toString(25));
                  // Handle active component
                  ActiveComponentLogic activeComponentLogic = ActiveComponentLogicManager
                        .getInstance().getActiveComponent(
                              (ActiveComponent) resource);
                  // The logic is initialised on every resolution, not once per component. Each
                  // init therefore runs again for each matching request.
                  activeComponentLogic.init();
                  LOGGER.log(Level.INFO, AC_INIT_1
                        + activeComponentLogic.getClass().getName()
                        + AC_INIT_2);
                  // Marshal result
                  return new JdomActiveComponentRepresentation(
                        activeComponentLogic);
               }
               // Marshal result (keeping default instance name)
               return new OmsJdomInstance(resource);
            } else {
               // Marshal result (setting instance name)
               result.setInstanceName(LINK_TARGETS);
               // Several hits are returned together as one collection named LINK_TARGETS.
               return new OmsJdomCollection(result);
            }
         }
      } catch (NumberFormatException e) {
         // Arguments could not be parsed -> show warning
         LOGGER.log(Level.WARNING, "Wrong Arguments");
         return new OmsJdomWarning("Wrong Arguments");
      } catch (Exception e) {
         // All other exceptions raised are handled as warning
         LOGGER.log(Level.WARNING, e.getMessage());
         // Any other exception becomes a warning carrying its message instead of propagating to
         // the caller.
         return new OmsJdomWarning(e.getMessage());
      }
      // Reached only with an empty collection. Both search paths rule that out before calling.
      return null;
   }

   // -------------------------------------------------------------------------

   /**
    * Returns the resource on a given page at a given point (using the shape
    * bounds).
    * 
    * @param document
    *           the document to search.
    * @param number
    *           the page number to search.
    * @param point
    *           the point that is used for searching.
    * @param width
    *           the width that defines the part of the page that is search.
    * @param height
    *           the height that defines the part of the page that is search.
    * @param request
    *           the Http request.
    * @param response
    *           the Http response.
    * @return the resource or a warning if no resource exists at the given
    *         point.
    */
   public Element search(String document, int number, Point point, int width,
         int height, HttpServletRequest request, HttpServletResponse response) {
      Document doc = IPaper.getDocument(document);
      if (doc != null) {
         Page page = doc.getPage(number);
         if (page != null) {
            return search(page, point, width, height, request, response);
         }
         // A missing page is returned as a warning without logging. A missing document is both
         // logged and returned.
         return new OmsJdomWarning(PAGE + number + NOT_EXIST);
      }
      LOGGER.log(Level.INFO, DOCUMENT + document + NOT_EXIST);
      return new OmsJdomWarning(DOCUMENT + document + NOT_EXIST);
   }

   // -------------------------------------------------------------------------

   /**
    * Returns the resource on a given page at a given point (using the shape
    * bounds).
    * 
    * @param pageID
    *           the id of the page to search.
    * @param point
    *           the point that is used for searching.
    * @param width
    *           the width that defines the part of the page that is search.
    * @param height
    *           the height that defines the part of the page that is search.
    * @param request
    *           the Http request.
    * @param response
    *           the Http response.
    * @return the resource or a warning if no resource exists at the given
    *         point.
    */
   public Element search(String pageID, Point point, int width, int height,
         HttpServletRequest request, HttpServletResponse response) {
      Page p = IPaper.getPage(pageID);
      if (p != null) {
         return search(p, point, width, height, request, response);
      }
      LOGGER.log(Level.INFO, PAGE + pageID + NOT_EXIST);
      return new OmsJdomWarning(PAGE + pageID + NOT_EXIST);
   }

   // -------------------------------------------------------------------------

   /**
    * Determines whether the given resource is an active component.
    * 
    * @param resource
    *           the matching resource
    * @return an active component flag
    */
   private boolean isActiveComponent(OMInstance resource) {
      // Matches the activeComponent type itself as well as any of its subtypes.
      OMType acType = Database.getWorkspace().getType("activeComponent");
      return resource.getInstanceType().equals(acType)
            || resource.getInstanceType().isSubType(acType);
   }

   // -------------------------------------------------------------------------

}

/*
 * Serves an image of a paper page with its selector shapes drawn on it, and optionally one shape
 * highlighted. doGet reads the page, the optional shape and the size limits from request
 * parameters, then picks a handler from the format parameter. The JPEG handler gathers every
 * selector of the page, paints normal and highlighted shapes through LinkTool and writes the image
 * straight to the response stream.
 */
package org.fenribex.ipaper.servlet;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.exception.NotImplementedException;
import org.sigtec.graphix.ImageToolkit;
import org.sigtec.om.util.Polymorphism;
import org.sigtec.util.MIME;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.ipaper.util.LinkTool;

//-----------------------------------------------------------------------------

/**
 * Returns the different representations of a paper page including embedded
 * links.
 */
public class AnchorServlet extends HttpServlet {

   // -------------------------------------------------------------------------

   private static final Logger LOGGER = Logger.getLogger(AnchorServlet.class
         .getName());

   // -------------------------------------------------------------------------

   public void doGet(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, IOException {
      // Evaluate request parameters
      Shape shape = null;
      // -1 stays in place whenever maxWidth or maxHeight is absent or not an integer, and it is
      // passed on to the painter unchanged.
      int maxWidth = -1;
      int maxHeight = -1;
      Page page = IPaper.getPage(request.getParameter("page"));
      // An unknown page ends the request with 404 before any other parameter is read.
      if (page == null) {
         LOGGER.info("Page '" + request.getParameter("page") + "' does not exist!");
         response.sendError(HttpServletResponse.SC_NOT_FOUND);
         return;
      }
      // A shape is looked up only when one is named and exists; otherwise nothing is highlighted.
      if (request.getParameter("shape") != null
            && page.getWorkspace().getObject(request.getParameter("shape")) != null) {
         // The named workspace object's shape instance is cast to Shape, so an object whose shape
         // has another type throws ClassCastException.
         shape = (Shape) page.getWorkspace().getObject(
               request.getParameter("shape")).getInstance("shape");
      }
      String format = request.getParameter("format");
      if (request.getParameter("maxWidth") != null) {
         try {
            // For example, maxWidth=640 gives 640, while maxWidth=abc is logged and leaves -1.
            maxWidth = Integer.parseInt(request.getParameter("maxWidth"));
         } catch (NumberFormatException e) {
            LOGGER.log(Level.SEVERE, "Parameter 'maxWwidth' not defined", e);
         }
      }
      if (request.getParameter("maxHeight") != null) {
         try {
            maxHeight = Integer.parseInt(request.getParameter("maxHeight"));
         } catch (NumberFormatException e) {
            LOGGER.log(Level.SEVERE, "Parameter 'maxHeight' not defined", e);
         }
      }
      // Choose request handler according to MIME type
      switch (MIME.toMime(format)) {
      // The numeric code that MIME.toMime returns for the format string selects the handler.
      case 17:
         handleGIFRequest(page, shape, maxWidth, maxHeight, response);
         break;
      case 16:
         handleJPEGRequest(page, shape, maxWidth, maxHeight, response);
         break;
      case 20:
         handleWBMPRequest(page, shape, maxWidth, maxHeight, response);
         break;
      // An unsupported format sends no error status and no body; it only leaves a log entry.
      default:
         // If the requested MIME type is not supported, do nothing
         LOGGER.info("MIME type not supported: " + format);
         break;
      }
   }

   // -------------------------------------------------------------------------

   private void handleWBMPRequest(Page page, Shape shape, int maxWidth,
         int maxHeight, HttpServletResponse response) {
      throw new NotImplementedException();
   }

   // -------------------------------------------------------------------------

   private void handleJPEGRequest(Page page, Shape shape, int maxWidth,
         int maxHeight, HttpServletResponse response) {
      /*
       * OBTAIN BUFFERED IMAGE
       */
      // First collect all normal shapes
      ArrayList<Shape> normalShapeList = new ArrayList<Shape>();
      // Each selector of the page is reduced to its leaf instance and cast to Shape, so every
      // selector has to be a Shape.
      OMCollection shapes = page.getSelectors();
      OMIterator iterator = shapes.instances();
      while (iterator.hasNext()) {
         Shape currentShape = (Shape) Polymorphism.getLeafInstance(iterator
               .nextInstance());
         normalShapeList.add(currentShape);
      }
      Shape normalShapes[] = new Shape[normalShapeList.size()];
      normalShapeList.toArray(normalShapes);
      // Second get highlighted shapes
      Shape highlightedShapes[] = null;
      // Without a shape, the highlighted array stays null rather than empty, and that null goes to
      // paintShapesOnPage.
      if (shape != null) {
         highlightedShapes = new Shape[] { shape };
      }
      // Scale buffered image
      try {
         // Obtain buffered image of anchor page
         BufferedImage result = LinkTool.paintShapesOnPage(page, normalShapes,
               highlightedShapes, maxWidth, maxHeight);
         // write image to stream using JPEG encoding
         ImageToolkit.writeJPEG(result, response.getOutputStream(), 72);
      } catch (IOException e) {
         // An IOException from painting or writing is only logged, so no error status is set on
         // the response.
         LOGGER.log(Level.SEVERE, "", e);
      }
   }

   // -------------------------------------------------------------------------

   private void handleGIFRequest(Page page, Shape shape, int maxWidth,
         int maxHeight, HttpServletResponse response) {
      throw new NotImplementedException();
   }

}

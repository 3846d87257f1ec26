/*
 * Command servlet that renders its JDOM responses through the CHTML transformer named main from
 * ServletUtils, with the content type from MIME.toString(21). init sets the content type and an
 * Expires header of 0, which HTTP treats as already expired; transform writes the document to the
 * given writer.
 */
package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.xima.transformer.ChtmlTransformer;
import org.fenribex.xima.util.ServletUtils;

//-----------------------------------------------------------------------------

/**
 * This servlet shows the web interface for iPaper.
 */
public class OmsChtmlServlet extends CommandServlet {

   //--------------------------------------------------------------------------

   /**
    * Constructs a servlet.
    */
   public OmsChtmlServlet() {
      // Only delegates to the parent CommandServlet constructor.
      super();
   }

   //--------------------------------------------------------------------------

   public void init(HttpServletRequest request, HttpServletResponse response) {
      // Set MIME type
      response.setContentType(MIME.toString(21));
      // Disable caching
      response.setHeader("Expires", "0");
   }
   
   //--------------------------------------------------------------------------

   public void transform(JdomDocument document, PrintWriter out,
         HttpServletRequest request) {
      // The transformer is looked up by name on each call rather than held in a field.
      ChtmlTransformer transformer = ServletUtils.getChtmlTransformer("main");
      transformer.transform(document, out);
   }

   //--------------------------------------------------------------------------
   
}

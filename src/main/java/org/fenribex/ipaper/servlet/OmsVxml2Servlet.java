/*
 * Command servlet that renders its JDOM responses through the VXML2 transformer named main from
 * ServletUtils, with the content type from MIME.toString(23). init sets the content type and an
 * Expires header of 0, which HTTP treats as already expired; transform writes the document to the
 * given writer.
 */
package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.xima.transformer.Vxml2Transformer;
import org.fenribex.xima.util.ServletUtils;

//-----------------------------------------------------------------------------

/**
 * This servlet shows the voice interface for iPaper.
 */
public class OmsVxml2Servlet extends CommandServlet {

   //--------------------------------------------------------------------------

   /**
    * Constructs a servlet.
    */
   public OmsVxml2Servlet() {
      // Only delegates to the parent CommandServlet constructor.
      super();
   }

   //--------------------------------------------------------------------------

   public void init(HttpServletRequest request, HttpServletResponse response) {
      // Set MIME type
      response.setContentType(MIME.toString(23));
      // Disable caching
      response.setHeader("Expires", "0");
   }
   
   //--------------------------------------------------------------------------

   public void transform(JdomDocument document, PrintWriter out,
         HttpServletRequest request) {
      // The transformer is fetched by name on every call rather than kept in a field.
      Vxml2Transformer transformer = ServletUtils.getVxml2Transformer("main");
      transformer.transform(document, out);
   }

   //--------------------------------------------------------------------------
   
}

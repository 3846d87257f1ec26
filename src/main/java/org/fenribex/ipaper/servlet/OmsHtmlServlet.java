/*
 * Command servlet that renders its JDOM responses as XHTML, with the content type from
 * MIME.toString(1). init sets the content type and an Expires header of 0, which HTTP treats as
 * already expired; transform hands the document and writer to a transformer chosen from the
 * request.
 */
package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.xima.transformer.XhtmlTransformer;
import org.fenribex.xima.util.ServletUtils;

//-----------------------------------------------------------------------------

/**
 * This servlet shows the web interface for iPaper.
 */
public class OmsHtmlServlet extends CommandServlet {

   //--------------------------------------------------------------------------

   /**
    * Constructs a servlet.
    */
   public OmsHtmlServlet() {
      // Only delegates to the parent CommandServlet constructor.
      super();
   }

   //--------------------------------------------------------------------------

   public void init(HttpServletRequest request, HttpServletResponse response) {
      // Set MIME type
      response.setContentType(MIME.toString(1));
      // Disable caching
      response.setHeader("Expires", "0");
   }
   
   //--------------------------------------------------------------------------

   public void transform(JdomDocument document, PrintWriter out,
         HttpServletRequest request) {
      // This lookup takes the request itself rather than a fixed name, and it is repeated on every
      // call.
      XhtmlTransformer transformer = ServletUtils.getXhtmlTransformer(request);
      transformer.transform(document, out);
   }

   //--------------------------------------------------------------------------
   
}

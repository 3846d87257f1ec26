/*
 * Command servlet whose responses carry the content type from MIME.toString(25) and are rendered
 * by a plain XmlTransformer; init sets Expires to 0, which HTTP treats as a date already past, so
 * caches keep no copy.
 */
package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.xima.transformer.XmlTransformer;

//-----------------------------------------------------------------------------

/**
 * This servlet returns the XML interface for the iPaper client.
 */
public class IPaperClientServlet extends CommandServlet {

   //--------------------------------------------------------------------------

   public void init(HttpServletRequest request, HttpServletResponse response) {
      // Set MIME type
      response.setContentType(MIME.toString(25));
      // Disable caching
      response.setHeader("Expires", "0");
   }
   
   //--------------------------------------------------------------------------

   public void transform(JdomDocument document, PrintWriter out,
         HttpServletRequest request) {
      // A new transformer is created for every call, so no transformer state is kept from one
      // response to the next.
      XmlTransformer transformer = new XmlTransformer();
      transformer.transform(document, out);
   }
   
   //--------------------------------------------------------------------------
   
}

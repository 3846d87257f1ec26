/*
 * Writes each document through a plain XmlTransformer. Init sets a MIME content type and an
 * expired Expires header, and transform hands the document and the writer to the transformer.
 */
package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.xima.transformer.XmlTransformer;

public class OmsXmlServlet extends CommandServlet {

  @Override
  public void init(HttpServletRequest request, HttpServletResponse response) {
    response.setContentType(MIME.toString(3));
    response.setHeader("Expires", "0");
  }

  @Override
  public void transform(JdomDocument document, PrintWriter out,
      HttpServletRequest request) {
    // A new local transformer is built for each call, so no transformer state carries over between
    // requests.
    XmlTransformer transformer = new XmlTransformer();
    transformer.transform(document, out);
  }

}

/*
 * Writes each document through a transformer that ServletUtils looks up by the key "main". Init
 * sets a MIME content type and an Expires header, and transform passes the document and the writer
 * on.
 */
package org.fenribex.ipaper.servlet;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.MIME;
import org.fenribex.xima.transformer.XhtmlVxmlTransformer;
import org.fenribex.xima.util.ServletUtils;

public class OmsXhtmlVxmlServlet extends CommandServlet {

  @Override
  public void init(HttpServletRequest request, HttpServletResponse response) {
    response.setContentType(MIME.toString(24));
    // An Expires value of 0 is not a valid date, which HTTP caches treat as already expired, so
    // clients fetch a fresh copy each time.
    response.setHeader("Expires", "0");
  }

  @Override
  public void transform(JdomDocument document, PrintWriter out,
      HttpServletRequest request) {
    XhtmlVxmlTransformer transformer = ServletUtils.getXhtmlVxmlTransformer("main");
    transformer.transform(document, out);
  }

}

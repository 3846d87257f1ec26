package org.fenribex.ipaper.servlet;

import static org.fenribex.ipaper.ServletFakes.get;
import static org.fenribex.ipaper.ServletFakes.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.http.HttpServlet;

import org.junit.Test;
import org.fenribex.ipaper.ServletFakes.Answer;

/**
 * Job 3 of the server: one lookup rendered by each view, with the view's content type.
 */
public class ViewsTest {

  @Test
  public void eachViewRendersTheLookupInItsMarkup() throws Exception {
    Object[][] views = {
        { new OmsHtmlServlet(), "text/html", "<h1>resource example-logo-info</h1>" },
        { new OmsWmlServlet(), "text/vnd.wap.wml", "title=\"resource example-logo-info\">" },
        { new OmsVxmlServlet(), "application/voicexml+xml", "<vxml version=\"1.0\">" },
        { new OmsVxml2Servlet(), "application/voicexml+xml", "version=\"2.0\">" },
        { new OmsChtmlServlet(), "text/x-chtml", "Compact HTML" },
        { new OmsXhtmlVxmlServlet(), "application/xhtml+voice+xml", "<vxml:form" },
        { new OmsXmlServlet(), "text/xml", "label=\"resource example-logo-info\"" } };
    for (Object[] view : views) {
      Answer answer = get(start((HttpServlet) view[0]), "c", "SE", "document", "example", "page",
          "1", "x", "165", "y", "90");
      assertEquals(view[0].getClass().getSimpleName(), view[1], answer.contentType);
      assertTrue(answer.toString(), answer.toString().contains((String) view[2]));
      assertTrue(answer.toString(), answer.toString().contains("name: example-logo-info")
          || answer.toString().contains(">example-logo-info</attribute>"));
    }
  }
}

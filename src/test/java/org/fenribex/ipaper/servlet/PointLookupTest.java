package org.fenribex.ipaper.servlet;

import static org.fenribex.ipaper.ServletFakes.get;
import static org.fenribex.ipaper.ServletFakes.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.fenribex.ipaper.ServletFakes.Answer;
import org.fenribex.ipaper.core.IPaper;

/**
 * Job 1 of the server: {@code c=SE} at a point of a page of the example data.
 */
public class PointLookupTest {

  private static IPaperClientServlet servlet;

  @BeforeClass
  public static void startServlet() throws Exception {
    servlet = start(new IPaperClientServlet());
  }

  @Test
  public void lookupAnswersTheResourceLinkedToTheShapeThere() throws Exception {
    // The logo circle of page 1: centre (165, 90), radius 15.
    Answer answer = get(servlet, "c", "SE", "document", "example", "page", "1", "x", "170",
        "y", "95");
    assertEquals("application/x-ipaper+xml", answer.contentType);
    assertTrue(answer.toString(), answer.toString().contains(
        "type=\"resource\" label=\"resource example-logo-info\""));
  }

  @Test
  public void severalTargetsAreLinkTargetsAndAnActiveComponentItsRepresentation()
      throws Exception {
    // The triangle of page 2 links to two resources.
    String targets = get(servlet, "c", "SE", "document", "example", "page", "2", "x", "65",
        "y", "140").toString();
    assertTrue(targets, targets.contains("label=\"Link Targets\" size=\"2\""));
    assertTrue(targets, targets.contains("example-chapter-2-exercises"));
    // The map rectangle of page 1 links to the Locate button.
    String component = get(servlet, "c", "SE", "document", "example", "page", "1", "x", "50",
        "y", "150").toString();
    assertTrue(component, component.contains("<activeComponent identifier="
        + "\"org.fenribex.ipaper.activecomponent.logic.Locate\" stub="
        + "\"org.fenribex.ipaper.activecomponent.stub.LocateStub\""));
    assertTrue(component, component.contains("<parameter name=\"selectorShape\">example-map<"));
  }

  @Test
  public void pictureSizeAndPageIdLocateThePoint() throws Exception {
    String pageID = IPaper.getDocument("example").getPage(2).getOid();
    // (130, 280) on a 420 x 594 picture of the page is (65, 140) in millimetres.
    assertTrue(get(servlet, "c", "SE", "document", "example", "page", "2", "x", "130", "y",
        "280", "width", "420", "height", "594").toString().contains("Link Targets"));
    assertTrue(get(servlet, "c", "SE", "pageID", pageID, "x", "65", "y", "140").toString()
        .contains("Link Targets"));
    assertTrue(get(servlet, "c", "SE", "pageID", pageID, "x", "130", "y", "280", "width",
        "420", "height", "594").toString().contains("Link Targets"));
  }

  @Test
  public void badRequestsAnswerWarnings() throws Exception {
    assertEquals("No resource bound to point (5,5) on page '1' of document 'example'!",
        warning("document", "example", "page", "1", "x", "5", "y", "5"));
    assertEquals("Page '9' does not exist!",
        warning("document", "example", "page", "9", "x", "5", "y", "5"));
    assertEquals("Document 'nowhere' does not exist!",
        warning("document", "nowhere", "page", "1", "x", "5", "y", "5"));
    assertEquals("Page 'nowhere' does not exist!", warning("pageID", "nowhere", "x", "5", "y",
        "5"));
    assertEquals("Wrong Arguments",
        warning("document", "example", "page", "1", "x", "left", "y", "5"));
    assertEquals("Wrong Arguments", warning("document", "example", "page", "1", "x", "5", "y",
        "5", "width", "wide"));
  }

  private static String warning(String... parameters) throws Exception {
    String[] request = new String[parameters.length + 2];
    request[0] = "c";
    request[1] = "SE";
    System.arraycopy(parameters, 0, request, 2, parameters.length);
    String answer = get(servlet, request).toString();
    int start = answer.indexOf("<warning label=\"Warning\">");
    assertTrue(answer, start >= 0);
    return answer.substring(answer.indexOf('>', start) + 1, answer.indexOf("</warning>"));
  }
}

package org.fenribex.ipaper.servlet;

import static org.fenribex.ipaper.ServletFakes.get;
import static org.fenribex.ipaper.ServletFakes.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 4 of the server: {@code c=ACA} for the buttons of the example data, each first found by a
 * lookup as a client finds it.
 */
public class ActiveComponentActionTest {

  private static final String LOGIC = "org.fenribex.ipaper.activecomponent.logic.";

  private static IPaperClientServlet servlet;

  @BeforeClass
  public static void startServlet() throws Exception {
    servlet = start(new IPaperClientServlet());
  }

  @Test
  public void locateAnswersItsSelectorShape() throws Exception {
    Element shape = action("Locate", "50", "150", "shape", "");
    assertEquals("rectangle", shape.getName());
    assertEquals("example-map", shape.getChildText("name"));
  }

  @Test
  public void linkShapeLogicAnswersTheShapeAtThePosition() throws Exception {
    // CaptureAndStore is a LinkShape; its button is linked from the notes rectangle.
    Element shape = action("CaptureAndStore", "50", "250", "shape", "");
    assertEquals("rectangle", shape.getName());
    assertEquals("example-notes", shape.getChildText("name"));
  }

  @Test
  public void requestsTheLogicCannotHandleGetStatus201() throws Exception {
    assertStatus201(action("Locate", "50", "150", "shape", "example-map"));
    assertStatus201(action("Locate", "50", "150"));
    assertStatus201(action("CaptureAndStore", "50", "250", "shape", "example-notes"));
    // Tool finds no shape there, or cannot read the position.
    assertStatus201(action("CaptureAndStore", "5", "5", "shape", ""));
    assertStatus201(action("CaptureAndStore", "left", "250", "shape", ""));
  }

  private static void assertStatus201(Element answer) {
    assertEquals("status", answer.getName());
    assertEquals("201", answer.getAttributeValue("code"));
  }

  /**
   * Looks the button up in its rectangle on page 1 (the map or the notes), then sends the action
   * with the position x, y.
   */
  private static Element action(String logic, String x, String y, String... shape)
      throws Exception {
    String at = logic.equals("Locate") ? "150" : "250";
    assertTrue(get(servlet, "c", "SE", "document", "example", "page", "1", "x", "50", "y", at)
        .toString().contains("<activeComponent identifier=\"" + LOGIC + logic + "\""));
    List<String> request = new ArrayList<String>(Arrays.asList("c", "ACA", "identifier",
        LOGIC + logic, "document", "example", "page", "1", "x", x, "y", y));
    request.addAll(Arrays.asList(shape));
    String answer = get(servlet, request.toArray(new String[0])).toString();
    return (Element) new SAXBuilder().build(new StringReader(answer)).getRootElement()
        .getChildren().get(0);
  }
}

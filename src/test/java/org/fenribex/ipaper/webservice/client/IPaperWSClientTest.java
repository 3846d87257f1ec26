package org.fenribex.ipaper.webservice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Point;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.ws.Endpoint;

import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sigtec.jdom.JdomDocument;
import org.fenribex.ipaper.IPaperFixture;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.webservice.client.ws.WebServiceException_Exception;
import org.fenribex.ipaper.webservice.server.IPaperWS;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * The web-service client against the iPaper web service, published in-process on a free
 * loopback port; it shares the one database with the test.
 */
public class IPaperWSClientTest {

  private static final String SLIDER = "org.fenribex.ipaper.activecomponent.logic.Slider";

  private static Endpoint endpoint;

  private static IPaperWSClient client;

  @BeforeClass
  public static void publish() throws Exception {
    int port;
    try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
      port = socket.getLocalPort();
    }
    String url = "http://127.0.0.1:" + port + "/iPaper";
    endpoint = Endpoint.publish(url, new IPaperWS());
    client = IPaperWSClient.getInstance(url);
  }

  @AfterClass
  public static void unpublish() {
    endpoint.stop();
  }

  /** The steps of TestWS; then a link from the circle makes a lookup at its centre answer. */
  @Test(timeout = 60000)
  public void testWsStepsThenLinkedCircleAnswersLookup() throws Exception {
    String p = "wsj1-";
    client.addIndividual(p + "user", "None", p + "login", "password");
    client.addDocument(p + "test", "Test Document", 210, 297, "A test document", p + "user");
    client.addLayer(p + "layer");
    client.addPage(p + "page1", p + "test", 1, p + "user");
    client.addPolygon(p + "polygon", p + "test", 1,
        new Vector<Point>(Arrays.asList(new Point(10, 10), new Point(20, 20))), p + "user",
        p + "layer");
    client.addCircle(p + "circle", p + "test", 1, new Point(10, 10), 5, p + "user", p + "layer");
    client.addEllipse(p + "ellipse", p + "test", 1, new Point(20, 20), 10, 5, p + "user",
        p + "layer");
    client.commitDB();
    assertTrue(search(p + "test", 1, 10, 10).contains("No resource bound to point (10,10)"));

    IPaperFixture.resource(p + "info");
    client.addLink(p + "link", p + "user", names(p + "circle"), names(p + "info"));
    assertTrue(search(p + "test", 1, 10, 10).contains("label=\"resource " + p + "info\""));
  }

  /**
   * The other operations: a page of its own size, a rectangle linked to an active component whose
   * parameters come at creation and later, the active component's action, and the import of data
   * that refer to objects made through the service (reused, also on a second import).
   */
  @Test(timeout = 60000)
  public void everyOperationDoesItsWork() throws Exception {
    String p = "wsj2-";
    client.addIndividual(p + "user", "", p + "login", "password");
    client.addDocument(p + "doc", p + "doc", 210, 297, "doc.pdf", p + "user");
    client.addLayer(p + "layer");
    client.addPage(p + "p1", p + "doc", 1, p + "user");
    client.addPageWithDimension(p + "p2", p + "doc", 2, 100, 150, p + "user");
    assertEquals(Integer.valueOf(150), IPaper.getDocument(p + "doc").getPage(2).getHeight());

    client.addRectangle(p + "rect", p + "doc", 1, 20, 20, 50, 30, p + "user", p + "layer");
    client.addActiveComponentWithParam(p + "slider", SLIDER, 30, p + "user", map("min", "0"));
    client.addACParameters(p + "slider", map("max", "10"));
    client.addActiveComponent(p + "plain", SLIDER, 0, p + "user");
    client.addLink(p + "link", p + "user", names(p + "rect"), names(p + "slider"));
    String answer = search(p + "doc", 1, 30, 30);
    assertTrue(answer, answer.contains("timeout=\"30\"")
        && answer.contains("<parameter name=\"min\">0</parameter>")
        && answer.contains("<parameter name=\"max\">10</parameter>"));
    HashMap<String, String> action = position(p + "doc", 1, 30, 30);
    action.put("identifier", SLIDER);
    action.put("shape", "");
    assertTrue(client.processCommand("ACA", action).contains("<name>" + p + "rect</name>"));

    client.addCircle(p + "circle", p + "doc", 1, new Point(100, 100), 10, p + "user",
        p + "layer");
    client.addLink(p + "circle-link", p + "user", names(p + "circle"), names(p + "plain"));
    Element link = new Element("link").addContent(new Element("name").setText(p + "loaded"))
        .addContent(new Element("sources").addContent(
            JdomFactory.marshal(IServer.getEntity(p + "circle"))))
        .addContent(new Element("targets").addContent(new Element("resource")
            .addContent(new Element("name").setText(p + "info"))));
    File data = File.createTempFile(p, ".xml");
    data.deleteOnExit();
    Files.write(data.toPath(),
        new JdomDocument("ipaper").setContent(link).toXml().getBytes(StandardCharsets.UTF_8));
    for (int i = 0; i < 2; i++) {
      assertTrue(client.processCommand(IPaperWSClient.COMMAND_LOAD, map("url", data.getPath()))
          .contains("Loaded instances: 1"));
      answer = search(p + "doc", 1, 100, 100);
      assertTrue(answer, answer.contains("size=\"2\"") && answer.contains(p + "plain")
          && answer.contains(p + "info"));
    }
  }

  /** A bad call answers a fault naming what is missing. */
  @Test(timeout = 60000)
  public void badCallsAnswerAFault() throws Exception {
    String p = "wsj3-";
    client.addIndividual(p + "user", "", p + "login", "password");
    client.addDocument(p + "doc", p + "doc", 210, 297, "doc.pdf", p + "user");
    client.addLayer(p + "layer");
    client.addPage(p + "p1", p + "doc", 1, p + "user");
    Point centre = new Point(5, 5);
    Vector<String> none = names(p + "none");
    Object[][] calls = {
        { "Individual '" + p + "none'", (Call) () -> client.addDocument(p + "d", p + "d", 1, 1,
            "x", p + "none") },
        { "Document '" + p + "none'", (Call) () -> client.addPage(p + "p", p + "none", 1,
            p + "user") },
        { "Page '2'", (Call) () -> client.addRectangle(p + "r", p + "doc", 2, 0, 0, 1, 1,
            p + "user", p + "layer") },
        { "Layer '" + p + "none'", (Call) () -> client.addCircle(p + "c", p + "doc", 1, centre, 2,
            p + "user", p + "none") },
        { "Entity '" + p + "none'", (Call) () -> client.addLink(p + "l", p + "user", none,
            names(p + "doc")) },
        { "Active component '" + p + "none'", (Call) () -> client.addACParameters(p + "none",
            map("a", "b")) },
        { "Cannot load '" + p + "none.xml'", (Call) () -> client.processCommand(
            IPaperWSClient.COMMAND_LOAD, map("url", p + "none.xml")) } };
    for (Object[] call : calls) {
      try {
        ((Call) call[1]).run();
        fail("no fault: " + call[0]);
      }
      catch (WebServiceException_Exception e) {
        assertTrue(e.getFaultInfo().getMessage(),
            e.getFaultInfo().getMessage().startsWith((String) call[0]));
      }
    }
  }

  // ------------------------------------------------------------------------

  private interface Call {
    void run() throws Exception;
  }

  private static String search(String document, int page, int x, int y) throws Exception {
    return client.processCommand("SE", position(document, page, x, y));
  }

  private static HashMap<String, String> position(String document, int page, int x, int y) {
    return map("document", document, "page", String.valueOf(page), "x", String.valueOf(x), "y",
        String.valueOf(y));
  }

  private static HashMap<String, String> map(String... keysAndValues) {
    HashMap<String, String> result = new HashMap<String, String>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      result.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return result;
  }

  private static Vector<String> names(String name) {
    return new Vector<String>(Arrays.asList(name));
  }
}

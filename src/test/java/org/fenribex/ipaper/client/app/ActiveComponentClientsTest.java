package org.fenribex.ipaper.client.app;

import static org.fenribex.ipaper.ServletFakes.get;
import static org.fenribex.ipaper.ServletFakes.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.comm.SerialPort;
import javax.imageio.ImageIO;
import javax.xml.ws.Endpoint;

import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.net.Browser;
import org.sigtec.om.type.Factory;
import org.sigtec.om.util.Database;
import org.sigtec.voice.TTSEngine;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.core.resource.Button;
import org.fenribex.ipaper.io.PaperWorksReaderEventListener;
import org.fenribex.ipaper.servlet.IPaperClientServlet;
import org.fenribex.ipaper.webservice.server.IPaperWS;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * The pen clients with active components, started from their main on pen input made for the
 * test, against the example data: the pens through PenTool, the stubs reached by pointing, and
 * the three server types. The Anoto mappings put pattern page 1 on example page 1, 2 on example
 * page 2 and 3 on page 15 of the "Edfest Booklet".
 */
public class ActiveComponentClientsTest {

  static final String SEARCH = "Browser: open http://localhost:8080/OmsHtmlServlet?c=SE&";

  private static final String TITLE = SEARCH + "document=example&page=1&x=100&y=30";

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  /** What the map, venue and upload servers of the stubs were sent. */
  private static final List<String> posted = new CopyOnWriteArrayList<String>();

  private static HttpServer server;

  private static File mappings;

  private static int ports;

  @BeforeClass
  public static void loadDataAndServe() throws Exception {
    try (InputStream xml = ActiveComponentClientsTest.class.getResourceAsStream("/example.xml")) {
      JdomFactory.load(xml);
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      posted.add(path + " " + IOUtils.toString(exchange.getRequestBody(), "UTF-8"));
      // the map server finds the location at the second relocation
      byte[] answer = (path.equals("/locate") && posted.stream().filter(p -> p.startsWith(
          "/locate")).count() > 1 ? "LOCATION_FOUND" : "ok").getBytes(StandardCharsets.US_ASCII);
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
    String url = server();
    ((ActiveComponent) IServer.getEntity("edfest-locate")).setParameter("uri", url + "/locate");
    ((ActiveComponent) IServer.getEntity("example-link-note")).setParameter("uri", url + "/link");
    ((ActiveComponent) IServer.getEntity("example-capture")).setParameter("path",
        folder.getRoot().getPath() + "/");
    mappings = file("mappings.xml", "<anoto><mappings><document id=\"example\">",
        area(1, 1), area(2, 2), "</document><document id=\"Edfest Booklet\">", area(15, 3),
        "</document></mappings></anoto>");
  }

  @AfterClass
  public static void stopServer() {
    server.stop(0);
  }

  private static String server() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  // --------------------------------------------------------------------------
  // 1. pens through PenTool

  @Test(timeout = 20000)
  public void socketPenIsSearchedAndAnUnknownDeviceEndsInPenToolsError() throws Exception {
    Capture browser = new Capture(Browser.class);
    int port;
    try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
      port = free.getLocalPort();
    }
    TestClient.main(new String[] { properties("magicomm_G303_socket", "magicommSocketPort="
        + port) });
    try (Socket pen = new Socket(InetAddress.getLoopbackAddress(), port)) {
      OutputStream out = pen.getOutputStream();
      out.write(bytes(tap(1, 100, 30)));
      out.write(new byte[] { 4, 0, 0 });
    }
    browser.await(TITLE);
    try {
      TestClient.main(new String[] { properties("wacom_tablet") });
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("A device with the name 'wacom_tablet' does not exist!", e.getMessage());
    }
  }

  @Test(timeout = 20000)
  public void paperWorksReaderSearchesTheMappedCodesOnly() throws Exception {
    Capture browser = new Capture(Browser.class);
    Capture reader = new Capture(PaperWorksReaderEventListener.class);
    File codes = file("codes.xml", "<p><mappings><document id=\"example\"><page nr=\"2\">",
        "<location name=\"e\"><barcodeID>000000054321</barcodeID>",
        "<position><x>105.0</x><y>60.0</y></position></location></page></document></mappings></p>");
    // the reader's commit, a code split over two arrivals, two codes no mapping names in one
    String port = hex("reader.hex", "31", ascii("00000"), ascii("0054321"), ascii(
        "000000099999000000088888"));
    AuthoringClient.main(new String[] { properties("paperworksReader", "paperWorksReaderPort="
        + port, "paperWorksMappings=" + codes.getPath()) });
    reader.await("Invalid code: 000000099999");
    reader.await("Invalid code: 000000088888");
    assertEquals(Arrays.asList(SEARCH + "document=example&page=2&x=105&y=60"), browser.messages);
  }

  @Test(timeout = 20000)
  public void magicommFrameSplitOverTwoArrivalsIsSearched() throws Exception {
    String frame = tap(1, 100, 30);
    run(frame.substring(0, 35), frame.substring(35)).await(TITLE);
  }

  // --------------------------------------------------------------------------
  // 2. stubs reached by pointing

  @Test(timeout = 20000)
  public void captureAndStoreWritesTheInkOfItsAreaAsImage() throws Exception {
    File note = new File(folder.getRoot(), "note.jpg");
    note.delete();
    List<String> pen = new ArrayList<String>();
    pen.add(tap(1, 30, 245));
    pen.addAll(stroke(1, 40, 250, 100, 265));
    pen.addAll(stroke(1, 110, 265, 170, 250));
    pen.add(tap(1, 100, 30));
    run(pen.toArray(new String[0])).await(TITLE);
    BufferedImage image = ImageIO.read(note);
    // The ink spans (30..170) x (245..265) mm at scale 4; the point that left the area is not in it.
    assertEquals(561, image.getWidth(), 2);
    assertEquals(81, image.getHeight(), 2);
    // crop=page: from the page's origin to the ink's far corner, the ink where it lies on the page
    ActiveComponent capture = (ActiveComponent) IServer.getEntity("example-capture");
    capture.setParameter("crop", "page");
    try {
      note.delete();
      run(pen.toArray(new String[0])).await(TITLE);
    } finally {
      capture.setParameter("crop", "auto");
    }
    image = ImageIO.read(note);
    assertEquals(681, image.getWidth(), 2);
    assertEquals(1061, image.getHeight(), 2);
    // the middle of the first stroke, (70, 257.5) mm, is ink
    assertTrue((image.getRGB(280, 1030) & 0xFF) < 0x80);
  }

  @Test(timeout = 20000)
  public void captureAndBrowseAndSpeakHandOnTheRecognisedText() throws Exception {
    Capture speech = new Capture(TTSEngine.class);
    List<String> pen = new ArrayList<String>();
    pen.add(tap(2, 30, 215));
    pen.addAll(stroke(2, 35, 220, 90, 240));
    pen.add(tap(2, 120, 215));
    pen.addAll(stroke(2, 125, 240, 180, 220));
    pen.add(tap(1, 100, 30));
    Capture browser = run(pen.toArray(new String[0]));
    browser.await(TITLE);
    assertEquals(Arrays.asList("Browser: open http://localhost:8099/search?q=", TITLE),
        browser.messages);
    assertEquals(Arrays.asList("TTS: say \"\""), speech.messages);
  }

  @Test(timeout = 20000)
  public void locateStubPostsTheRelocationsUntilTheLocationIsFound() throws Exception {
    posted.clear();
    // The fix URI is looked at when the data are loaded again: set for this run only.
    Button locate = (Button) IServer.getEntity("edfest-locate");
    OMMime fixUri = locate.getFixUri();
    locate.setFixUri(Factory.createMime(Database.getWorkspace(), server() + "/map"));
    try {
      run(tap(3, 50, 50), tap(3, 60, 70), tap(3, 80, 90), tap(3, 100, 120), tap(1, 100, 30))
          .await(TITLE);
    } finally {
      locate.setFixUri(fixUri);
    }
    // map offsets in mm of the points after the first one; found, the stub is done
    assertEquals(Arrays.asList("/map ", "/locate x=60.0&y=70.0", "/locate x=80.0&y=100.0"),
        posted);
  }

  @Test(timeout = 20000)
  public void linkCapturedNoteStubPostsTheHandedOffImageName() throws Exception {
    posted.clear();
    Capture browser = run(false, tap(2, 30, 260), tap(2, 40, 265), tap(1, 100, 30));
    PenClient.getInstance().setHandoff("image42.jpg");
    browser.await(TITLE);
    assertEquals(Arrays.asList("/link image=image42.jpg"), posted);
    assertNull(PenClient.getInstance().getHandoff());
  }

  // --------------------------------------------------------------------------
  // 3. server types

  @Test(timeout = 60000)
  public void directServletAndWebServiceServersStartTheCaptureAndBrowse() throws Exception {
    IPaperClientServlet servlet = start(new IPaperClientServlet());
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0),
        0);
    http.createContext("/IPaperClientServlet", exchange -> {
      List<String> parameters = new ArrayList<String>();
      for (String pair : IOUtils.toString(exchange.getRequestBody(), "UTF-8").split("&")) {
        for (String part : pair.split("=", 2)) {
          parameters.add(URLDecoder.decode(part, "UTF-8"));
        }
      }
      try {
        byte[] answer = get(servlet, parameters.toArray(new String[0])).toString().getBytes(
            StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
      } catch (Exception e) {
        exchange.sendResponseHeaders(500, -1);
      }
      exchange.close();
    });
    http.start();
    int port;
    try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
      port = free.getLocalPort();
    }
    Endpoint endpoint = Endpoint.publish("http://127.0.0.1:" + port + "/iPaper", new IPaperWS());
    try {
      // direct: NotebookClient loads the data file of its settings into its own database
      for (String server : new String[] { "serverType=direct", "serverType=servlet\nserverHost="
          + "http://127.0.0.1:" + http.getAddress().getPort(), "serverType=ws\nserverEndPoint="
          + "http://127.0.0.1:" + port + "/iPaper" }) {
        File note = new File(folder.getRoot(), "note.jpg");
        note.delete();
        Capture browser = new Capture(Browser.class);
        NotebookClient.main(new String[] { properties("magicomm_G303", "magicommPort="
            + hex("server.hex", tap(1, 30, 245), tap(1, 40, 250), tap(1, 100, 30)), server) });
        browser.await(TITLE);
        assertTrue(server, note.exists());
      }
    } finally {
      endpoint.stop();
      http.stop(0);
    }
  }

  // --------------------------------------------------------------------------

  /** Starts TestClient (direct, example data) on the Magicomm frames; gives the browser log. */
  private static Capture run(String... frames) throws Exception {
    return run(true, frames);
  }

  private static Capture run(boolean wait, String... frames) throws Exception {
    Capture browser = new Capture(Browser.class);
    Capture port = new Capture(SerialPort.class);
    String file = hex("pen.hex", frames);
    TestClient.main(new String[] { properties("magicomm_G303", "magicommPort=" + file) });
    if (wait) {
      port.await("Port " + file + ": end of input");
    }
    return browser;
  }

  /**
   * A property file of a client with the pen and the more settings, by default on the direct
   * server with the example data (of a key set twice, the first value counts).
   */
  static String properties(String inputDevice, String... more) throws Exception {
    List<String> lines = new ArrayList<String>(Arrays.asList(more));
    lines.addAll(Arrays.asList("inputDevice=" + inputDevice, "anotoMappings="
        + mappings.getPath(), "serverType=direct", "dataFile=example.xml", "minWaitTime=0"));
    return file("client.properties", lines.toArray(new String[0])).getPath();
  }

  /**
   * A new serial port (a port stays taken once opened): the lines after a pause that lets the
   * client attach its listener.
   */
  private static String hex(String name, String... lines) throws Exception {
    List<String> all = new ArrayList<String>(Arrays.asList("sleep 300"));
    all.addAll(Arrays.asList(lines));
    return file(++ports + name, all.toArray(new String[0])).getPath();
  }

  private static File file(String name, String... lines) throws Exception {
    File file = new File(folder.getRoot(), name);
    Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    return file;
  }

  private static String area(int page, int patternPage) {
    return "<page nr=\"" + page + "\"><area><x>" + 8192 * patternPage
        + "</x><y>0</y><width>700</width><height>990</height></area></page>";
  }

  /** A Magicomm coordinate frame at (x, y) mm of the pattern page, as a line of hex bytes. */
  static String tap(int patternPage, double x, double y) {
    int gx = (int) Math.round(x / 0.3 * 8);
    int gy = (int) Math.round(y / 0.3 * 8);
    StringBuilder frame = new StringBuilder("03 00 15");
    for (int i = 0; i < 14; i++) {
      frame.append(" 00");
    }
    for (int b : new int[] { patternPage >> 8, patternPage, gx >> 8, gx, gy >> 8, gy, 128 }) {
      frame.append(String.format(" %02x", b & 0xFF));
    }
    return frame.toString();
  }

  private static List<String> stroke(int patternPage, double x1, double y1, double x2, double y2) {
    List<String> frames = new ArrayList<String>();
    for (int i = 0; i <= 20; i++) {
      frames.add(tap(patternPage, x1 + (x2 - x1) * i / 20, y1 + (y2 - y1) * i / 20));
    }
    return frames;
  }

  private static String ascii(String text) {
    StringBuilder hex = new StringBuilder();
    for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
      hex.append(String.format("%02x ", b));
    }
    return hex.toString();
  }

  private static byte[] bytes(String hex) {
    String[] parts = hex.split(" ");
    byte[] bytes = new byte[parts.length];
    for (int i = 0; i < parts.length; i++) {
      bytes[i] = (byte) Integer.parseInt(parts[i], 16);
    }
    return bytes;
  }

  /** Keeps the messages a logger gets from its creation on. */
  static class Capture extends Handler {

    final List<String> messages = new CopyOnWriteArrayList<String>();

    /** Held, so the logger with this handler is the one its class gets. */
    private final Logger logger;

    Capture(Class<?> source) {
      logger = Logger.getLogger(source.getName());
      for (Handler old : logger.getHandlers()) {
        if (old instanceof Capture) {
          logger.removeHandler(old);
        }
      }
      logger.addHandler(this);
    }

    void await(String message) throws InterruptedException {
      while (!messages.contains(message)) {
        Thread.sleep(20);
      }
    }

    @Override
    public void publish(LogRecord record) {
      messages.add(record.getMessage());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
  }
}

package org.fenribex.ipaper.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.comm.SerialPort;

import net.paperplusplus.pendriver.CodeReader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.net.Browser;
import org.fenribex.ipaper.input.DefaultInputHandler;
import org.fenribex.ipaper.io.NokiaDigitalPenEventListener;
import org.fenribex.ipaper.transformer.AnotoLogger;
import org.fenribex.ipaper.transformer.TileTransformer;
import org.fenribex.ipaper.util.Message;

/**
 * The reader client programs started from their main, as a user does, with device input from
 * files: each ends in the browser opening the location read (or, for the logger, in log lines).
 */
public class ReaderClientsTest {

  private static final String SEARCH = "Browser: open http://localhost:8080/OmsHtmlServlet?c=SE&";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final List<Capture> captures = new CopyOnWriteArrayList<Capture>();

  @After
  public void removeCaptures() {
    for (Capture capture : captures) {
      capture.logger.removeHandler(capture);
    }
  }

  @Test(timeout = 20000)
  public void barcodeReaderOpensTheTileAndSkipsAnUnreadableBarcode() throws Exception {
    Capture browser = capture(Browser.class);
    Capture barcodes = capture(TileTransformer.class);
    Capture port = capture(SerialPort.class);
    System.setProperty("javax.comm.port.AGILENT_TEST", file("barcodes.hex", "sleep 300",
        hex("abc\r\n"), hex("01014512\r\n")).getPath());
    PosterClient.main(new String[] { file("poster.properties", "agilentPort=AGILENT_TEST")
        .getPath() });
    port.await("Port AGILENT_TEST: end of input");
    assertEquals(Collections.singletonList(Message.BARCODE_ERROR + ": abc"), barcodes.messages);
    assertEquals(Collections.singletonList(SEARCH + "document=01&page=1&x=205&y=83"),
        browser.messages);
  }

  @Test(timeout = 20000)
  public void inductiveAndWaveReadersOpenTheirCells() throws Exception {
    Capture browser = capture(Browser.class);
    Capture driver = capture(CodeReader.class);
    File inductive = file("inductive.txt", "sleep 300", "0 75 3");
    File wave = file("wave.txt", "sleep 300", "2 8 20");
    System.setProperty("pendriver.input", inductive.getPath());
    System.setProperty("wavependriver.input", wave.getPath());
    CityGuideClient.main(new String[] { file("city.properties", "inputDevice=inductiveReader")
        .getPath() });
    driver.await("End of pen input " + inductive.getPath());
    NaturalHistoryClient.main(new String[] { file("nature.properties",
        "inputDevice=waveReader").getPath() });
    driver.await("End of pen input " + wave.getPath());
    assertEquals(Arrays.asList(SEARCH + "document=01&page=1&x=75&y=52", SEARCH
        + "document=50&page=2&x=112&y=186"), browser.messages);
  }

  @Test(timeout = 20000)
  public void nokiaPenOpensTheMappedShapeOnly() throws Exception {
    Capture browser = capture(Browser.class);
    Capture pen = capture(NokiaDigitalPenEventListener.class);
    Capture port = capture(SerialPort.class);
    File mappings = file("mappings.xml", "<anoto><mappings><document id=\"example\">",
        "<page nr=\"1\"><area><x>0</x><y>0</y><width>700</width><height>990</height></area>",
        "</page></document></mappings></anoto>");
    System.setProperty("javax.comm.port.NOKIA_TEST", file("nokia.hex", "sleep 300",
        "00 00 0B 00 00 01 5E 00 00 00 74 00 00 2A", "00 00 0B 00 00 13 88 00 00 00 C8 00 00 2A",
        // two frames in one arrival
        "00 00 0B 00 00 13 88 00 00 00 C8 00 00 2A 00 00 0B 00 00 13 88 00 00 00 C8 00 00 2A")
        .getPath());
    CityGuideClient.main(new String[] { file("nokia.properties", "inputDevice=nokia_SU1B",
        "nokiaPort=NOKIA_TEST", "anotoMappings=" + mappings.getPath()).getPath() });
    port.await("Port NOKIA_TEST: end of input");
    assertEquals(Collections.singletonList(SEARCH + "document=example&page=1&x=105&y=35"),
        browser.messages);
    assertEquals(Collections.nCopies(3, "Invalid location!"), pen.messages);
  }

  @Test(timeout = 20000)
  public void anotoLoggerLogsTheMagicommPenAndOpensNothing() throws Exception {
    Capture browser = capture(Browser.class);
    Capture logger = capture(AnotoLogger.class);
    Capture handler = capture(DefaultInputHandler.class);
    Capture port = capture(SerialPort.class);
    // segment 1, shelf 2, book 0x123 (bytes 13-14 = 12 30), page 4, x 32, y 64, force 128
    System.setProperty("javax.comm.port.MAGICOMM_TEST", file("magicomm.hex", "sleep 300",
        "03 00 15 00 00 01 23 45 67 89 AB 00 00 01 00 02 12 30 04 01 00 02 00 80", "04 00 00")
        .getPath());
    AnotoLoggerClient.main(new String[] { file("logger.properties",
        "inputDevice=magicomm_G303", "magicommPort=MAGICOMM_TEST").getPath() });
    port.await("Port MAGICOMM_TEST: end of input");
    assertEquals(1, logger.messages.size());
    // x = (book 291 * 4096 + page 4) * 8192 + 32, y = (segment 1 * 65536 + shelf 2) * 8192 + 64
    assertTrue(logger.messages.get(0), logger.messages.get(0).contains(
        "[X=9.764372512E9, Y=5.3688736E8,"));
    assertTrue(handler.messages.toString(), handler.messages.get(0).startsWith(
        "iPaper pen-up event: "));
    assertEquals(Collections.<String> emptyList(), browser.messages);
  }

  // --------------------------------------------------------------------------

  private Capture capture(Class<?> source) {
    Capture capture = new Capture(Logger.getLogger(source.getName()));
    captures.add(capture);
    return capture;
  }

  private File file(String name, String... lines) throws Exception {
    File file = folder.newFile(name);
    Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    return file;
  }

  /** The text as one line of hex bytes. */
  private static String hex(String text) {
    StringBuilder hex = new StringBuilder();
    for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
      hex.append(String.format("%02x ", b));
    }
    return hex.toString();
  }

  /** Keeps the messages a logger gets while the test runs. */
  private static class Capture extends Handler {

    private final Logger logger;

    private final List<String> messages = new CopyOnWriteArrayList<String>();

    private Capture(Logger logger) {
      this.logger = logger;
      logger.addHandler(this);
    }

    @Override
    public void publish(LogRecord record) {
      messages.add(record.getMessage());
    }

    private void await(String message) throws InterruptedException {
      while (!messages.contains(message)) {
        Thread.sleep(20);
      }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
  }
}

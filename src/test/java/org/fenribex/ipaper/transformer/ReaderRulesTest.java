package org.fenribex.ipaper.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.paperplusplus.pendriver.NewCodeEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.ink.input.DetailedLocation;
import org.sigtec.ink.input.Location;
import org.sigtec.input.AbstractInputDevice;
import org.sigtec.util.DocumentSize;
import org.fenribex.ipaper.anoto.r41.message.CoordinateMessage;
import org.fenribex.ipaper.anoto.r41.space.SpaceManager;
import org.fenribex.ipaper.io.InductiveReader4Event;
import org.fenribex.ipaper.io.InductiveReader4EventListener;
import org.fenribex.ipaper.mapper.TileMapper;
import org.fenribex.ipaper.util.Message;

/**
 * The rules the reader clients rest on: barcodes and reader cells to page positions, Magicomm page
 * addresses to the Anoto space and Anoto mappings to document pages.
 */
public class ReaderRulesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void tileTransformerReadsItsFieldsFromTheWholeReaderBuffer() {
    char[] buffer = new char[200];
    "07014911\r\n".getChars(0, 10, buffer, 0);
    assertLocation("07", 1, 105, 34, new TileTransformer(DocumentSize.A4_PORTRAIT, 99, 99)
        .transform(new String(buffer)));
    assertLocation("123", 4, 420, 594, new TileTransformer(DocumentSize.A0_PORTRAIT, 3, 1, 2,
        2, 99, 99).transform("12344949"));
  }

  @Test
  public void tileTransformerRejectsBadCodes() {
    TileTransformer transformer = new TileTransformer(new Dimension(448, 660), 99, 99);
    for (String code : new String[] { "abc", "", "0101451", "010145120", "0101451a" }) {
      assertNull(code, transformer.transform(code));
    }
  }

  @Test
  public void tileTransformerMainPrintsTheCodeOfAPosition() {
    assertEquals("014911", runMain("210", "297", "99", "99", "2", "2", "2", "1", "105", "35"));
    assertEquals(Message.WRONG_ARGUMENTS + "\n" + Message.TILE_TRANSFORMER_USAGE, runMain("210",
        "297", "99", "99", "2", "2", "2", "1", "105", "x"));
  }

  @Test
  public void tileMapperGivesTheCellCentreAfterTheOffset() {
    assertEquals(new Point(75, 52), new TileMapper(new Dimension(150, 105), 150, 7).transform(75,
        3));
    assertEquals(new Point(112, 186), new TileMapper(new Dimension(186, 267), 16, 32, 14, 15)
        .transform(8, 20));
  }

  @Test
  public void inductiveReader4JoinsFourPenPagesIntoOnePaperPage() {
    InductiveReader4EventListener listener = new InductiveReader4EventListener(new TileMapper(
        DocumentSize.A4_PORTRAIT, 206, 30, 4, 0));
    final List<Location> locations = new ArrayList<Location>();
    listener.addInputHandler((invoker, event) -> locations.add((Location) event));
    AbstractInputDevice reader = new AbstractInputDevice() {
    };
    for (int page : new int[] { 0, 1, 2, 7 }) {
      listener.inputDeviceEvent(reader, new InductiveReader4Event(new NewCodeEvent(page, 10, 5)));
    }
    assertLocation("33", 2, 14, 54, locations.get(0));
    assertLocation("33", 2, 119, 54, locations.get(1));
    assertLocation("33", 2, 14, 202, locations.get(2));
    assertLocation("33", 3, 119, 202, locations.get(3));
  }

  @Test
  public void coordinateMessageSplitsBookAndPageAtTheNibble() {
    CoordinateMessage message = new CoordinateMessage(payload(0x00, 0x01, 0x00, 0x02, 0x12, 0x30,
        0x04));
    assertEquals(Arrays.asList(1, 2, 291, 4), Arrays.asList(message.getSegment(), message
        .getShelf(), message.getBook(), message.getPage()));
    message = new CoordinateMessage(payload(0x0F, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF));
    assertEquals(Arrays.asList(4095, 65535, 4095, 4095), Arrays.asList(message.getSegment(),
        message.getShelf(), message.getBook(), message.getPage()));
  }

  @Test
  public void magicommPageAddressReachesTheMappedPage() throws Exception {
    File mappings = folder.newFile("mappings.xml");
    Files.write(mappings.toPath(), Arrays.asList("<anoto><mappings><document id=\"example\">",
        "<page nr=\"2\"><area><x>8192</x><y>0</y><width>700</width><height>990</height></area>",
        "</page></document></mappings></anoto>"), StandardCharsets.UTF_8);
    AnotoTransformer transformer = new AnotoTransformer(mappings.getPath());
    // book 0, page 1, x 32, y 64 lies at (8224, 64) in the Anoto space
    DetailedLocation location = transformer.transform(SpaceManager.transform(
        new CoordinateMessage(payload(0, 0, 0, 0, 0, 0, 1))));
    assertEquals("example", location.getID());
    assertEquals(2, location.getPage());
    assertEquals(9.6, location.getPositionDouble().x, 1e-9);
    assertEquals(19.2, location.getPositionDouble().y, 1e-9);
    assertEquals(128, location.getForce());
    assertNull(transformer.transform(SpaceManager.transform(new CoordinateMessage(payload(0, 0,
        0, 0, 0, 0, 2)))));
    Files.write(mappings.toPath(), Arrays.asList("<anoto><mappings>"), StandardCharsets.UTF_8);
    assertNull(new AnotoLogger(mappings.getPath()).transform(SpaceManager.transform(
        new CoordinateMessage(payload(0, 0, 0, 0, 0, 0, 1)))));
  }

  // --------------------------------------------------------------------------

  /** A coordinate payload with bytes 9 to 15 as given, x 32, y 64 and force 128. */
  private static byte[] payload(int... address) {
    byte[] payload = new byte[21];
    for (int i = 0; i < address.length; i++) {
      payload[9 + i] = (byte) address[i];
    }
    payload[16] = 0x01;
    payload[18] = 0x02;
    payload[20] = (byte) 0x80;
    return payload;
  }

  private static void assertLocation(String id, int page, int x, int y, Location location) {
    assertEquals(id + " " + page + " " + new Point(x, y), location.getID() + " "
        + location.getPage() + " " + location.getPosition());
  }

  private static String runMain(String... args) {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      TileTransformer.main(args);
    } finally {
      System.setOut(out);
    }
    return printed.toString().trim().replace(System.lineSeparator(), "\n");
  }
}

package org.fenribex.ipaper.servlet;

import static org.fenribex.ipaper.ServletFakes.get;
import static org.fenribex.ipaper.ServletFakes.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.fenribex.ipaper.core.IPaper;

/**
 * Job 5 of the server: a JPEG of page 1 of the example document (its PDF page) with the shapes
 * drawn and the map rectangle highlighted.
 */
public class AnchorServletTest {

  @Test(timeout = 120000)
  public void pageImageShowsTheShapesAndHighlightsTheNamedOne() throws Exception {
    // The web application starts the client servlet first, which loads the data.
    start(new IPaperClientServlet());
    AnchorServlet servlet = start(new AnchorServlet());
    String page = IPaper.getDocument("example").getPage(1).getOid();
    String map = IPaper.collectionShapes().select("name", "=", "example-map").getFirstInstance()
        .getOid();

    BufferedImage plain = jpeg(get(servlet, "page", page, "format", "image/jpeg", "maxWidth",
        "420", "maxHeight", "420").bytes.toByteArray());
    // The A4 page keeps its proportions within 420 x 420.
    assertEquals(420, plain.getHeight());
    assertEquals(297, plain.getWidth(), 1);
    BufferedImage marked = jpeg(get(servlet, "page", page, "shape", map, "format", "image/jpeg",
        "maxWidth", "297", "maxHeight", "420").bytes.toByteArray());

    // The middle of the map rectangle (20, 120), 170 x 100 mm, and a point outside every shape.
    Color drawn = new Color(plain.getRGB(150, 240));
    Color highlighted = new Color(marked.getRGB(150, 240));
    Color blank = new Color(marked.getRGB(5, 5));
    assertTrue(drawn.toString(), drawn.getRed() > 200 && drawn.getGreen() > 150
        && drawn.getGreen() < 245);
    assertTrue(highlighted.toString(), highlighted.getRed() > 200
        && highlighted.getGreen() < 150);
    assertTrue(blank.toString(), blank.getGreen() > 245);

    // An unknown page is not found; a shape that matches no object highlights nothing.
    assertEquals(404, get(servlet, "page", "no-page", "format", "image/jpeg").status);
    BufferedImage unmarked = jpeg(get(servlet, "page", page, "shape", "no-shape", "format",
        "image/jpeg", "maxWidth", "297", "maxHeight", "420").bytes.toByteArray());
    assertEquals(drawn.getGreen(), new Color(unmarked.getRGB(150, 240)).getGreen(), 10);
  }

  private static BufferedImage jpeg(byte[] bytes) throws Exception {
    assertTrue(bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
    return ImageIO.read(new ByteArrayInputStream(bytes));
  }
}

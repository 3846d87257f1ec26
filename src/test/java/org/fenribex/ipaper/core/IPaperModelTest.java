package org.fenribex.ipaper.core;

import static org.fenribex.ipaper.IPaperFixture.circle;
import static org.fenribex.ipaper.IPaperFixture.document;
import static org.fenribex.ipaper.IPaperFixture.ellipse;
import static org.fenribex.ipaper.IPaperFixture.layer;
import static org.fenribex.ipaper.IPaperFixture.link;
import static org.fenribex.ipaper.IPaperFixture.names;
import static org.fenribex.ipaper.IPaperFixture.page;
import static org.fenribex.ipaper.IPaperFixture.polygon;
import static org.fenribex.ipaper.IPaperFixture.rectangle;
import static org.fenribex.ipaper.IPaperFixture.resource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.fenribex.ipaper.exception.InvalidDocumentException;
import org.fenribex.ipaper.exception.InvalidPageException;
import org.fenribex.ipaper.graphics2D.Circle;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.util.LinkTool;
import org.fenribex.ipaper.util.SearchTool;
import org.fenribex.ipaper.util.ShapeTool;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;

/**
 * The iPaper model: shapes on layers of a page, the resources linked to them, and what the
 * utilities compute from them.
 */
public class IPaperModelTest {

  /** The "no picture size" value the clients send. */
  private static final int NO_SIZE = -Integer.MAX_VALUE;

  @Test
  public void getShapeTakesTheShapeOnTheHighestActiveLayer() {
    Page page = page(document("model-layers", 210, 297, null), 1);
    Layer low = layer("model-layers-low");
    Layer high = layer("model-layers-high");
    Rectangle under = rectangle(page, low, "model-layers-under", 10, 10, 100, 100);
    Circle over = circle(page, high, "model-layers-over", 60, 60, 20);

    assertSame(over, page.getShape(60, 60));
    assertSame(under, page.getShape(new Point(15, 15)));
    assertNull(page.getShape(150, 150));

    IServer.collectionActiveLayers().remove(high);
    assertSame(under, page.getShape(60, 60));
  }

  @Test
  public void lookupsAnswerTheLinkTargetsOfTheShapeAtAPoint() throws Exception {
    Document document = document("model-lookup", 210, 297, null);
    Page page = page(document, 2);
    Rectangle rectangle = rectangle(page, layer("model-lookup-layer"), "model-lookup-rectangle",
        20, 30, 40, 50);
    link("model-lookup-link-a", rectangle, resource("model-lookup-a"));
    link("model-lookup-link-b", rectangle, resource("model-lookup-b"));
    HashSet<String> targets = new HashSet<String>(Arrays.asList("model-lookup-a",
        "model-lookup-b"));

    assertEquals(targets, names(IPaper.getResource(page, new Point(25, 35))));
    assertTrue(IPaper.getResource(page, new Point(5, 5)).isEmpty());
    // A point on a 2100 x 2970 picture of the page is scaled to page units: (250, 350) -> (25, 35).
    assertEquals(targets, names(SearchTool.search("model-lookup", 2, new Point(250, 350), 2100,
        2970)));
    assertTrue(SearchTool.search(page.getOid(), new Point(250, 350), NO_SIZE, NO_SIZE).isEmpty());
    assertEquals(targets, names(SearchTool.search(page.getOid(), new Point(25, 35), NO_SIZE,
        NO_SIZE)));

    try {
      SearchTool.search("model-lookup-unknown", 2, new Point(25, 35), NO_SIZE, NO_SIZE);
      fail();
    }
    catch (InvalidDocumentException e) {
      // expected
    }
    try {
      SearchTool.search("model-lookup", 3, new Point(25, 35), NO_SIZE, NO_SIZE);
      fail();
    }
    catch (InvalidPageException e) {
      // expected
    }
    try {
      SearchTool.search("model-lookup-unknown-page", new Point(25, 35), NO_SIZE, NO_SIZE);
      fail();
    }
    catch (InvalidPageException e) {
      // expected
    }
  }

  @Test
  public void intersectionsAreTheOtherOverlappingShapesOnTheGivenLayers() {
    Page page = page(document("model-intersections", 210, 297, null), 1);
    Layer one = layer("model-intersections-1");
    Layer two = layer("model-intersections-2");
    Rectangle rectangle = rectangle(page, one, "model-intersections-rectangle", 0, 0, 50, 50);
    ellipse(page, one, "model-intersections-ellipse", 60, 25, 30, 20);
    polygon(page, one, "model-intersections-polygon", 100, 100, 150, 100, 125, 150);
    circle(page, two, "model-intersections-circle", 25, 25, 10);

    assertEquals(Collections.singleton("model-intersections-ellipse"),
        names(ShapeTool.getIntersections(rectangle)));
    assertEquals(new HashSet<String>(Arrays.asList("model-intersections-ellipse",
        "model-intersections-circle")), names(ShapeTool.getIntersections(rectangle, one, two)));
  }

  @Test
  public void linkToolPaintsTheShapeOverThePageImage() {
    Page page = page(document("model-paint", 200, 100, null), 1);
    Rectangle rectangle = rectangle(page, layer("model-paint-layer"), "model-paint-rectangle", 10,
        10, 40, 20);

    // Without content the page is grey; the image is scaled by 2, the shape with it.
    BufferedImage image = LinkTool.paintShapeOnPage(page, rectangle, 400, 200);

    assertEquals(400, image.getWidth());
    assertEquals(200, image.getHeight());
    assertEquals(new Color(220, 220, 200), new Color(image.getRGB(300, 150)));
    Color shape = new Color(image.getRGB(50, 40));
    assertTrue(shape.toString(), shape.getRed() > 200 && shape.getGreen() < 120);
  }
}

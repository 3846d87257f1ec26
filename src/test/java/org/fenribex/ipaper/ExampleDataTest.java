package org.fenribex.ipaper;

import static org.fenribex.ipaper.IPaperFixture.names;
import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.io.InputStream;
import java.util.Collections;

import org.junit.Test;
import org.fenribex.ipaper.util.SearchTool;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * The example data shipped with the server.
 */
public class ExampleDataTest {

  @Test
  public void exampleDataAnswersTheResourceLinkedAtAPoint() throws Exception {
    try (InputStream xml = getClass().getResourceAsStream("/example.xml")) {
      JdomFactory.load(xml);
    }

    // The title rectangle of page 1 of document "example" lies at (20, 20), 170 x 30 mm.
    assertEquals(Collections.singleton("example-introduction"), names(SearchTool.search("example",
        1, new Point(100, 30), -Integer.MAX_VALUE, -Integer.MAX_VALUE)));
  }
}

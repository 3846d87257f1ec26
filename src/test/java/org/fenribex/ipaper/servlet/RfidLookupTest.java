package org.fenribex.ipaper.servlet;

import static org.fenribex.ipaper.ServletFakes.get;
import static org.fenribex.ipaper.ServletFakes.start;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 2 of the server: {@code c=SE&rfid=...} with the tag of the example data.
 */
public class RfidLookupTest {

  @Test
  public void tagAnswersItsLinkTargetsOrAWarning() throws Exception {
    IPaperClientServlet servlet = start(new IPaperClientServlet());
    // The rfid parameter takes precedence over a position, even a wrong one.
    String found = get(servlet, "c", "SE", "rfid", "E004010012345678", "x", "left").toString();
    assertTrue(found, found.contains("label=\"resource example-rfid-info\""));
    String unknown = get(servlet, "c", "SE", "rfid", "FFFF").toString();
    assertTrue(unknown, unknown.contains(">No resource bound to RFID 'FFFF'!</warning>"));
  }
}

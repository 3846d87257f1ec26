package org.fenribex.ipaper.transformer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.sigtec.ink.input.DetailedLocation;
import org.sigtec.util.FileHandler;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;
import org.fenribex.ipaper.anoto.Constant;

/**
 * The <code>AnotoTransformer</code> turns absolute Anoto pattern coordinates
 * into locations on the pages of iPaper documents. The mappings file names the
 * pattern area of each page in grid units (the space of
 * <code>SpaceManager</code> for pens that report page addresses):
 * 
 * <pre>
 * &lt;anoto&gt;&lt;mappings&gt;&lt;document id="07"&gt;&lt;page nr="1"&gt;
 *   &lt;area&gt;&lt;x&gt;8192&lt;/x&gt;&lt;y&gt;0&lt;/y&gt;&lt;width&gt;700&lt;/width&gt;&lt;height&gt;990&lt;/height&gt;&lt;/area&gt;
 * &lt;/page&gt;&lt;/document&gt;&lt;/mappings&gt;&lt;/anoto&gt;
 * </pre>
 * 
 * The position on the page is the distance from the area's upper left corner
 * in mm.
 */
public class AnotoTransformer {

  //--------------------------------------------------------------------------
  // constants
  //

  private static final Logger LOGGER = Logger.getLogger(AnotoTransformer.class
      .getName());

  private static final String ELEMENT_MAPPINGS = "mappings";

  private static final String ELEMENT_DOCUMENT = "document";

  private static final String ELEMENT_PAGE = "page";

  private static final String ELEMENT_AREA = "area";

  private static final String ELEMENT_X = "x";

  private static final String ELEMENT_Y = "y";

  private static final String ELEMENT_WIDTH = "width";

  private static final String ELEMENT_HEIGHT = "height";

  private static final String ATTRIBUTE_ID = "id";

  private static final String ATTRIBUTE_NR = "nr";

  private static final String READING = "Reading Anoto mappings from '";

  private static final String NO_MAPPINGS = "Impossible to parse the Anoto mappings file '";

  //--------------------------------------------------------------------------
  // instance variables
  //

  private List<Area> areas = new Vector<Area>();

  //--------------------------------------------------------------------------
  // constructors
  //

  /**
   * Creates a transformer with the mappings of the given file.
   * 
   * @param mappingsFile
   *          a class path resource or file, or null for no mappings.
   */
  public AnotoTransformer(String mappingsFile) {
    if (mappingsFile != null) {
      loadMappings(mappingsFile);
    }
  }

  //--------------------------------------------------------------------------
  // public
  //

  /**
   * Returns the location of the data packet, or null if no mapping covers
   * it.
   * 
   * @param packet
   *          the pen data in absolute grid units.
   */
  public DetailedLocation transform(AnotoCoordinateDataPacket packet) {
    for (Area area : areas) {
      if (area.bounds.contains(packet.getX(), packet.getY())) {
        Point2D.Double position = new Point2D.Double(
            (packet.getX() - area.bounds.x) * Constant.ANOTO_GRID_UNIT,
            (packet.getY() - area.bounds.y) * Constant.ANOTO_GRID_UNIT);
        return new DetailedLocation(area.document, area.page, position, packet
            .getTimestamp(), packet.getPenAddress(), packet.getForce());
      }
    }
    return null;
  }

  //--------------------------------------------------------------------------
  // private
  //

  /**
   * Any error is logged and stops loading; areas read before it remain.
   */
  private void loadMappings(String mappingsFile) {
    LOGGER.info(READING + mappingsFile + "'...");
    try {
      SAXBuilder parser = new SAXBuilder();
      parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Element root = parser.build(new ByteArrayInputStream(FileHandler
          .readBytesFromResource(mappingsFile))).getRootElement();
      List<Element> documents = root.getChild(ELEMENT_MAPPINGS).getChildren(
          ELEMENT_DOCUMENT);
      for (Element d : documents) {
        List<Element> pages = d.getChildren(ELEMENT_PAGE);
        for (Element p : pages) {
          List<Element> pageAreas = p.getChildren(ELEMENT_AREA);
          for (Element a : pageAreas) {
            areas.add(new Area(d.getAttributeValue(ATTRIBUTE_ID), Integer
                .parseInt(p.getAttributeValue(ATTRIBUTE_NR)),
                new Rectangle2D.Double(Double.parseDouble(a
                    .getChildText(ELEMENT_X)), Double.parseDouble(a
                    .getChildText(ELEMENT_Y)), Double.parseDouble(a
                    .getChildText(ELEMENT_WIDTH)), Double.parseDouble(a
                    .getChildText(ELEMENT_HEIGHT)))));
          }
        }
      }
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, NO_MAPPINGS + mappingsFile + "': ", e);
    }
  }

  /**
   * The pattern area of a page.
   */
  private static class Area {

    private String document;

    private int page;

    private Rectangle2D.Double bounds;

    private Area(String document, int page, Rectangle2D.Double bounds) {
      this.document = document;
      this.page = page;
      this.bounds = bounds;
    }
  }

}

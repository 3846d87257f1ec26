package org.fenribex.ipaper.jdom;

import static org.fenribex.ipaper.IPaperFixture.button;
import static org.fenribex.ipaper.IPaperFixture.circle;
import static org.fenribex.ipaper.IPaperFixture.complexShape;
import static org.fenribex.ipaper.IPaperFixture.document;
import static org.fenribex.ipaper.IPaperFixture.ellipse;
import static org.fenribex.ipaper.IPaperFixture.layer;
import static org.fenribex.ipaper.IPaperFixture.link;
import static org.fenribex.ipaper.IPaperFixture.page;
import static org.fenribex.ipaper.IPaperFixture.polygon;
import static org.fenribex.ipaper.IPaperFixture.rectangle;
import static org.fenribex.ipaper.IPaperFixture.resource;
import static org.fenribex.ipaper.IPaperFixture.rfidSpace;
import static org.fenribex.ipaper.IPaperFixture.rfidTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Test;
import org.xdatabase.om.OMInstance;
import org.fenribex.ipaper.activecomponent.logic.Slider;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.graphics2D.ComplexShape;
import org.fenribex.ipaper.graphics2D.Rectangle;
import org.fenribex.ipaper.rfid.RFIDSpace;
import org.fenribex.ipaper.rfid.RFIDTag;
import org.fenribex.ipaper.util.Parameter;
import org.fenribex.ipaper.util.XMLTool;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.webservice.server.HttpServletRequestImpl;

/**
 * The XML the wrappers write is read back into the same model.
 */
public class JdomRoundTripTest {

  private static final XMLOutputter OUTPUTTER = new XMLOutputter();

  @Test
  public void marshalledModelIsReadBackAndReusedOnLoad() throws Exception {
    Document document = document("xml-document", 210, 297, "xml.pdf");
    Page first = page(document, 1);
    Page second = page(document, 2);
    Layer layer = layer("xml-layer");
    Rectangle rectangle = rectangle(first, layer, "xml-rectangle", 10, 20, 30, 40);
    ComplexShape complexShape = complexShape(second, layer, "xml-complex");
    complexShape.addShape(circle(second, layer, "xml-complex-circle", 100, 100, 15));
    complexShape.addShape(rectangle(second, layer, "xml-complex-bar", 80, 120, 40, 10));
    RFIDSpace space = rfidSpace("xml-space");
    RFIDTag tag = rfidTag(space, layer, "xml-tag", "04A219");
    List<OMInstance> model = Arrays.asList(document, first, second, rectangle,
        ellipse(second, layer, "xml-ellipse", 50, 60, 41, 20),
        polygon(second, layer, "xml-polygon", 0, 0, 30, 0, 15, 25), complexShape, space, tag,
        button("xml-button", "org.fenribex.ipaper.activecomponent.logic.Locate",
            "xml-rectangle", "http://example.org/xml"),
        link("xml-link-tag", tag, resource("xml-tag-target")));

    JdomIPaper xml = new JdomIPaper();
    for (OMInstance instance : model) {
      xml.getRootElement().addContent(JdomFactory.marshal(instance));
    }
    int entities = IServer.collectionEntities().size();

    // With search on, loading what was written finds every instance and creates nothing.
    assertEquals(model, JdomFactory.load(new ByteArrayInputStream(xml.toXml().getBytes(
        StandardCharsets.UTF_8))));
    assertEquals(entities, IServer.collectionEntities().size());

    // Read without search, each element gives a new instance that is written the same way.
    for (int i = 0; i < model.size(); i++) {
      Element element = (Element) xml.getRootElement().getChildren().get(i);
      OMInstance copy = JdomFactory.unmarshal(element);
      assertNotSame(model.get(i), copy);
      assertEquals(OUTPUTTER.outputString(element), OUTPUTTER.outputString(JdomFactory
          .marshal(copy)));
    }
  }

  @Test
  public void selectorOfAnActiveComponentRequestIsReadAsItsShape() {
    Page page = page(document("xml-selector", 210, 297, "xml-selector.pdf"), 1);
    rectangle(page, layer("xml-selector-layer"), "xml-selector-rectangle", 10, 20, 30, 40);
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put(Parameter.SHAPE, "");
    parameters.put(Parameter.DOCUMENT, "xml-selector");
    parameters.put(Parameter.PAGE, "1");
    parameters.put(Parameter.POSITION_X, "15");
    parameters.put(Parameter.POSITION_Y, "25");
    HttpServletRequestImpl request = new HttpServletRequestImpl();
    request.addParameters(parameters);

    Element selector = new Slider().handleActionRequest(request);

    assertEquals(new java.awt.Rectangle(10, 20, 30, 40), XMLTool.getShape(new JdomIPaper()
        .setContent(selector).toXml()));
  }
}

package org.fenribex.ipaper.client.app;

import static org.fenribex.ipaper.client.app.ActiveComponentClientsTest.SEARCH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.BufferedInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.sigtec.net.Browser;
import org.fenribex.ipaper.IPaperFixture;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.activecomponent.stub.Slider2DStub;
import org.fenribex.ipaper.activecomponent.stub.SliderStub;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.client.IPaperConfiguration;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.Page;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.resource.Resources;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * The rules of the pen client's dispatch (a found active component becomes the stub, the stub
 * takes the events it accepts, a done stub is finished and hands its event back, anything else is
 * browsed) and the slider stubs that applications extend, on the direct server.
 */
public class PenClientDispatchTest {

  private static final String LOGIC = "org.fenribex.ipaper.activecomponent.logic.";

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  /** The buffer of the pen the events come from. */
  private static final BufferedInputDeviceEventListener pen = new BufferedInputDeviceEventListener(
      new AbstractInputDeviceEventListener() {
        @Override
        public void inputDeviceEvent(InputDevice device, InputDeviceEvent event) {
        }
      }, 100);

  private PenClient client;

  @BeforeClass
  public static void loadData() throws Exception {
    try (InputStream xml = PenClientDispatchTest.class.getResourceAsStream("/example.xml")) {
      JdomFactory.load(xml);
    }
  }

  @Before
  public void startClient() throws Exception {
    File settings = folder.newFile();
    Files.write(settings.toPath(), Arrays.asList("serverType=direct"));
    client = new IPaperClient("ipaper.properties", settings.getPath());
  }

  @Test
  public void foundComponentTakesTheEventsItAcceptsAndIsFinishedWhenDone() {
    client.processListenerEvent(at("example", 2, 90, 260));
    assertFalse("InputDeviceReset started", client.isBrowsing());
    // a pen-up is not taken by the stub and does not end it
    client.processListenerEvent(new IPaperEvent(pen, new PenUpEvent(System.currentTimeMillis(),
        "test")));
    assertFalse(client.isBrowsing());
    assertFalse(pen.getLocations().isEmpty());
    // its one event: done, it is finished, which empties the pen's buffer
    client.processListenerEvent(at("example", 2, 100, 265));
    assertTrue(client.isBrowsing());
    assertTrue(pen.getLocations().isEmpty());
  }

  @Test
  public void doneStubHandsItsEventBackAndPlainResourcesAreBrowsed() {
    ActiveComponentClientsTest.Capture browser = new ActiveComponentClientsTest.Capture(
        Browser.class);
    client.processListenerEvent(at("example", 2, 120, 215));
    assertFalse("CaptureAndSpeak started", client.isBrowsing());
    // leaving its area ends the capture; the event is searched
    client.processListenerEvent(at("example", 1, 100, 30));
    assertTrue(client.isBrowsing());
    // an event without a device, as the mouse reader sends it
    client.processListenerEvent(new IPaperEvent(null, new TimestampedLocation("example", 1,
        new Point2D.Double(165, 90), "mouse")));
    assertEquals(Arrays.asList(SEARCH + "document=example&page=1&x=100&y=30", SEARCH
        + "document=example&page=1&x=165&y=90"), browser.messages);
  }

  @Test
  public void slidersGiveTheValueAtThePenPosition() {
    Document document = IPaperFixture.document("slider-doc", 210, 297, "slider.pdf");
    Page page = IPaperFixture.page(document, 1);
    Layer layer = IPaperFixture.layer("slider-layer");
    IPaperFixture.rectangle(page, layer, "slider-bar", 20, 100, 100, 20);
    IPaperFixture.rectangle(page, layer, "slider-pad", 20, 150, 100, 100);
    Resources.createActiveComponent("slider-1d", LOGIC + "Slider", 0, null);
    Resources.createActiveComponent("slider-2d", LOGIC + "Slider2D", 0, null);

    SliderStub slider = new SliderStub() {
      @Override
      public void finish() {
      }
    };
    slider.setIdentifier(LOGIC + "Slider");
    slider.addParameter(SliderStub.PARAMETER_END_VALUE, "10");
    slider.init(new IPaperConfiguration(client.getServletPath()), at("slider-doc", 1, 30, 110));
    // a second slider on the pad keeps its own area
    SliderStub other = new SliderStub() {
      @Override
      public void finish() {
      }
    };
    other.setIdentifier(LOGIC + "Slider");
    other.init(new IPaperConfiguration(client.getServletPath()), at("slider-doc", 1, 30, 160));
    slider.processEvent(at("slider-doc", 1, 70, 110));
    assertEquals(5.0, slider.getValue(), 0);
    // a location outside the bar is handed on as it is
    ActiveComponentClientsTest.Capture browser = new ActiveComponentClientsTest.Capture(
        Browser.class);
    slider.processEvent(at("example", 1, 100, 30));
    assertEquals(Arrays.asList(SEARCH + "document=example&page=1&x=100&y=30"), browser.messages);

    Slider2DStub pad = new Slider2DStub() {
      @Override
      public void finish() {
      }
    };
    pad.setIdentifier(LOGIC + "Slider2D");
    pad.init(new IPaperConfiguration(client.getServletPath()), at("slider-doc", 1, 30, 160));
    Slider2DStub bar = new Slider2DStub() {
      @Override
      public void finish() {
      }
    };
    bar.setIdentifier(LOGIC + "Slider2D");
    bar.init(new IPaperConfiguration(client.getServletPath()), at("slider-doc", 1, 30, 110));
    pad.processEvent(at("slider-doc", 1, 45, 225));
    assertEquals(new Point2D.Double(25, 75), pad.getValue());
  }

  /** The pen at (x, y) mm on the page: buffered, then its event. */
  private static IPaperEvent at(String document, int page, double x, double y) {
    TimestampedLocation location = new TimestampedLocation(document, page, new Point2D.Double(x,
        y), "test");
    pen.handle(null, location);
    return new IPaperEvent(pen, location);
  }
}

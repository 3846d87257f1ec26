package org.fenribex.ipaper.client.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDeviceEventListener;
import org.fenribex.ipaper.input.CaptureTestHandler;
import org.fenribex.ipaper.io.NokiaDigitalPenEventListener;
import org.fenribex.ipaper.transformer.AnotoTransformer;

/**
 * The capture test program's handler behind the buffered pen listener: strokes end with a pause of
 * more than 3 s and are then written as the note's XML and SVG under ./capture/ and as a JPEG into
 * the file named by the captureFile setting, each capture with its own points only.
 */
public class CaptureTestClientTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void strokesAreWrittenAfterThePause() throws Exception {
    File image = new File(folder.getRoot(), "strokes.jpg");
    File capture = new File("capture");
    boolean existed = capture.exists();
    BufferedInputDeviceEventListener pen = new BufferedInputDeviceEventListener(
        new NokiaDigitalPenEventListener(new AnotoTransformer(null)),
        DefaultClient.DEFAULT_BUFFER_SIZE);
    pen.addInputHandler(new CaptureTestHandler(image.getPath()));
    try {
      long t = 1000000;
      // a stroke of three points (1 mm apart, 20 ms apart), a second one 300 ms later
      for (int i = 0; i < 3; i++) {
        pen.handle(null, at(10 + i, 10, t + 20 * i));
      }
      pen.handle(null, at(10, 20, t + 340));
      pen.handle(null, at(12, 20, t + 360));
      // exactly 3000 ms later: still the same capture
      pen.handle(null, at(11, 30, t + 3360));
      assertFalse(image.exists());
      // more than 3000 ms later: the capture is written, with this point in it
      pen.handle(null, at(11, 30, t + 6361));

      String xml = read(new File(capture, "capture.xml"));
      assertEquals(xml, 4, xml.split("<trace>", -1).length - 1);
      assertEquals(7, xml.split("<point ", -1).length - 1);
      // scaled by 20, moved to 10,10: the first point
      assertTrue(xml, xml.contains("x=\"10.0\" y=\"10.0\""));
      String svg = read(new File(capture, "test.svg"));
      assertEquals(svg, 4, svg.split("<polyline", -1).length - 1);
      // the image reaches the far corner of the traces (2 mm * 20 + 10, 20 mm * 20 + 10) plus one
      BufferedImage jpeg = ImageIO.read(image);
      assertEquals(51, jpeg.getWidth());
      assertEquals(411, jpeg.getHeight());

      // a second capture holds its own points only: a stroke of two, the touch after the pause
      pen.handle(null, at(20, 10, t + 6381));
      pen.handle(null, at(21, 10, t + 6401));
      pen.handle(null, at(11, 30, t + 9402));
      xml = read(new File(capture, "capture.xml"));
      assertEquals(xml, 2, xml.split("<trace>", -1).length - 1);
      assertEquals(3, xml.split("<point ", -1).length - 1);
    } finally {
      if (!existed) {
        for (File file : capture.listFiles()) {
          file.delete();
        }
        capture.delete();
      }
    }
  }

  private static TimestampedLocation at(double x, double y, long time) {
    return new TimestampedLocation("capture", 1, new Point2D.Double(x, y), time, "test");
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }
}

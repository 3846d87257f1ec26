// Stand-in for the missing pen-and-ink utility library: writes a note as XML or as a JPEG picture.
package org.sigtec.ink;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.graphix.ImageToolkit;
import org.sigtec.ink.jdom.JdomNote;
import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.FileHandler;

public class NoteTool {

  private static final Logger LOGGER = Logger.getLogger(NoteTool.class.getName());

  /** Writes the note as {@code <ipaper><note>...</note></ipaper>}. */
  public static void exportXML(Note note, String file) {
    JdomDocument document = new JdomDocument("ipaper");
    document.setContent(new JdomNote(note));
    File f = new File(file).getAbsoluteFile();
    FileHandler.writeFile(f.getParent(), f.getName(), document.toXml());
  }

  /** Draws the note's own bounds. */
  public static void exportJPEG(Note note, String file) {
    exportJPEG(note, note.getBounds2D(), file);
  }

  /** Draws the part of the note inside bounds, black on white, one unit per pixel. */
  public static void exportJPEG(Note note, Rectangle2D bounds, String file) {
    int width = Math.max(1, (int) Math.ceil(bounds.getWidth()) + 1);
    int height = Math.max(1, (int) Math.ceil(bounds.getHeight()) + 1);
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.setColor(Color.BLACK);
    g.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    g.translate(-bounds.getX(), -bounds.getY());
    for (Trace trace : note.getTraces()) {
      List<Point> points = trace.getPoints();
      for (int i = 0; i < points.size(); i++) {
        g.draw(new Line2D.Double(points.get(Math.max(0, i - 1)), points.get(i)));
      }
    }
    g.dispose();
    try (OutputStream out = new FileOutputStream(file)) {
      ImageToolkit.writeJPEG(image, out, 72);
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, "Cannot write " + file, e);
    }
  }
}

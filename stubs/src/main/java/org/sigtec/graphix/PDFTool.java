// Stand-in for the missing pen-and-ink utility library: renders a PDF page (with Apache PDFBox).
package org.sigtec.graphix;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PDFTool {

  private static final Logger LOGGER = Logger.getLogger(PDFTool.class.getName());

  /**
   * Page (1 = first) of the PDF, rendered at 72 dpi times scaling; null when it cannot be read or rendered.
   */
  public static BufferedImage getPageAsImage(URL pdf, int page, float scaling) {
    if (pdf == null) {
      return null;
    }
    try (InputStream in = pdf.openStream(); PDDocument document = PDDocument.load(in)) {
      return new PDFRenderer(document).renderImage(page - 1, scaling);
    } catch (Exception e) {
      LOGGER.log(Level.WARNING, "Cannot render page " + page + " of " + pdf, e);
      return null;
    }
  }
}

// Stand-in for the missing pen-and-ink utility library: image scaling, conversion and JPEG output.
package org.sigtec.graphix;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class ImageToolkit {

  private static final Logger LOGGER = Logger.getLogger(ImageToolkit.class.getName());

  /** Writes the image as JPEG of the given quality in percent; a failure is logged. The stream stays open. */
  public static void writeJPEG(BufferedImage image, OutputStream out, int quality) {
    ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
    try (ImageOutputStream ios = ImageIO.createImageOutputStream(out)) {
      ImageWriteParam param = writer.getDefaultWriteParam();
      param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
      param.setCompressionQuality(quality / 100f);
      writer.setOutput(ios);
      // JPEG has no alpha channel
      BufferedImage rgb = image.getColorModel().hasAlpha() ? copy(image, BufferedImage.TYPE_INT_RGB) : image;
      writer.write(null, new IIOImage(rgb, null, null), param);
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, "Cannot write JPEG", e);
    } finally {
      writer.dispose();
    }
  }

  /**
   * Fits the image into maxWidth x maxHeight (a limit <= 0 is no limit), keeping the aspect ratio if asked.
   * Without any limit the image is returned as it is.
   */
  public static Image scale(Image image, int maxWidth, int maxHeight, boolean keepAspect) {
    int w = image.getWidth(null);
    int h = image.getHeight(null);
    if ((maxWidth <= 0 && maxHeight <= 0) || w <= 0 || h <= 0) {
      return image;
    }
    int width, height;
    if (keepAspect) {
      double f = Math.min(maxWidth > 0 ? (double) maxWidth / w : Double.MAX_VALUE,
          maxHeight > 0 ? (double) maxHeight / h : Double.MAX_VALUE);
      width = Math.max(1, (int) Math.round(w * f));
      height = Math.max(1, (int) Math.round(h * f));
    } else {
      width = maxWidth > 0 ? maxWidth : w;
      height = maxHeight > 0 ? maxHeight : h;
    }
    BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = result.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g.drawImage(image, 0, 0, width, height, null);
    g.dispose();
    return result;
  }

  /** The image itself if it is a BufferedImage, else a copy drawn into one. */
  public static BufferedImage getBufferedImage(Image image) {
    return (image instanceof BufferedImage) ? (BufferedImage) image : copy(image, BufferedImage.TYPE_INT_ARGB);
  }

  private static BufferedImage copy(Image image, int type) {
    BufferedImage result = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
    Graphics2D g = result.createGraphics();
    g.drawImage(image, 0, 0, (type == BufferedImage.TYPE_INT_RGB) ? Color.WHITE : null, null);
    g.dispose();
    return result;
  }
}

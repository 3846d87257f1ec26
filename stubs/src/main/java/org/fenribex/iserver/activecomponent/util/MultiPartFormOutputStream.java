// Stand-in for the missing platform library: writes an HTTP multipart/form-data body.
package org.fenribex.iserver.activecomponent.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Writes form fields and files as the parts of a multipart/form-data body.
 */
public class MultiPartFormOutputStream {

  private static final String CRLF = "\r\n";

  private static final String DASHES = "--";

  private static final String NO_URL = "No URL to connect to.";

  private static final String NO_WRITER = "No image writer for ";

  private final OutputStream out;

  private final String boundary;

  /**
   * Writes parts separated by the boundary to the stream.
   */
  public MultiPartFormOutputStream(OutputStream out, String boundary) {
    this.out = out;
    this.boundary = boundary;
  }

  /**
   * Returns a new boundary.
   */
  public static String createBoundary() {
    return "----------" + Long.toHexString(System.nanoTime());
  }

  /**
   * Opens a connection for posting a body to the URL.
   */
  public static URLConnection createConnection(URL url) throws IOException {
    if (url == null) {
      throw new MalformedURLException(NO_URL);
    }
    URLConnection connection = url.openConnection();
    connection.setDoInput(true);
    connection.setDoOutput(true);
    connection.setUseCaches(false);
    return connection;
  }

  /**
   * Returns the content type of a body with the boundary.
   */
  public static String getContentType(String boundary) {
    return "multipart/form-data; boundary=" + boundary;
  }

  /**
   * Writes a form field.
   */
  public void writeField(String name, String value) throws IOException {
    writePart("name=\"" + name + "\"", null, value.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Writes an image as a file part, encoded in the format the file name's extension names.
   */
  public void writeImageFile(String name, String mimeType, String fileName, BufferedImage image)
      throws IOException {
    String format = fileName.substring(fileName.lastIndexOf('.') + 1);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    if (!ImageIO.write(image, format, bytes)) {
      throw new IOException(NO_WRITER + format);
    }
    writePart("name=\"" + name + "\"; filename=\"" + fileName + "\"", mimeType, bytes.toByteArray());
  }

  /**
   * Writes the closing boundary and closes the stream.
   */
  public void close() throws IOException {
    write(DASHES + boundary + DASHES + CRLF);
    out.close();
  }

  private void writePart(String disposition, String mimeType, byte[] content) throws IOException {
    write(DASHES + boundary + CRLF + "Content-Disposition: form-data; " + disposition + CRLF);
    if (mimeType != null) {
      write("Content-Type: " + mimeType + CRLF);
    }
    write(CRLF);
    out.write(content);
    write(CRLF);
  }

  private void write(String text) throws IOException {
    out.write(text.getBytes(StandardCharsets.UTF_8));
  }
}

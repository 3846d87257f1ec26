// Stand-in for the missing pen-and-ink utility library: reading pen streams.
package org.sigtec.input.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamUtil {

  /** Reads exactly len bytes into buf at off, waiting for short reads; EOFException at the end of the stream. */
  public static void readAll(InputStream in, byte[] buf, int off, int len) throws IOException {
    while (len > 0) {
      int n = in.read(buf, off, len);
      if (n < 0) {
        throw new EOFException(len + " bytes missing");
      }
      off += n;
      len -= n;
    }
  }

  /** Two hex digits per byte, e.g. "03000A". */
  public static String byteArrayToHexString(byte[] bytes) {
    StringBuilder result = new StringBuilder();
    for (byte b : bytes) {
      result.append(String.format("%02X", b & 0xFF));
    }
    return result.toString();
  }
}

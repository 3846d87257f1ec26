// Stand-in for the missing pen-and-ink utility library: the numeric MIME type codes.
package org.sigtec.util;

public class MIME {

  private static final String[] TYPES = new String[26];

  private static final String[] EXTENSIONS = new String[26];

  static {
    define(1, "text/html", "html");
    define(3, "text/xml", "xml");
    define(5, "text/vnd.wap.wml", "wml");
    define(16, "image/jpeg", "jpg");
    define(17, "image/gif", "gif");
    define(20, "image/vnd.wap.wbmp", "wbmp");
    define(21, "text/x-chtml", "html");
    define(22, "application/voicexml+xml", "vxml");
    define(23, "application/voicexml+xml", "vxml");
    define(24, "application/xhtml+voice+xml", "mxml");
    define(25, "application/x-ipaper+xml", "xml");
  }

  private static void define(int code, String type, String extension) {
    TYPES[code] = type;
    EXTENSIONS[code] = extension;
  }

  /** The MIME type of the code, or null for an unknown code. */
  public static String toString(int code) {
    return (code >= 0 && code < TYPES.length) ? TYPES[code] : null;
  }

  /** The lowest code of the type (case and parameters after ';' ignored), or -1. */
  public static int toMime(String type) {
    if (type != null) {
      String bare = type.split(";")[0].trim();
      for (int code = 0; code < TYPES.length; code++) {
        if (bare.equalsIgnoreCase(TYPES[code])) {
          return code;
        }
      }
    }
    return -1;
  }

  /** The file extension of the code, without the dot, or null for an unknown code. */
  public static String getExtension(int code) {
    return (code >= 0 && code < EXTENSIONS.length) ? EXTENSIONS[code] : null;
  }
}

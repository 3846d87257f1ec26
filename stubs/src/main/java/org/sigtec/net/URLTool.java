// Stand-in for the missing pen-and-ink utility library: strings to URLs.
package org.sigtec.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class URLTool {

  /** The URL; a string without a scheme is taken as a file path; null when neither works. */
  public static URL getURL(String s) {
    if (s == null) {
      return null;
    }
    try {
      return new URL(s);
    } catch (MalformedURLException e) {
      try {
        return new File(s).toURI().toURL();
      } catch (MalformedURLException e2) {
        return null;
      }
    }
  }
}

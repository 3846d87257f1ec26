// Stand-in for the missing pen-and-ink utility library: string helpers.
package org.sigtec.util;

import java.util.StringTokenizer;

public class StringTool {

  /** True if one of the tokens of text (split at any of delims) equals token; false for null text. */
  public static boolean contains(String text, String token, String delims) {
    if (text != null) {
      for (StringTokenizer tokens = new StringTokenizer(text, delims); tokens.hasMoreTokens();) {
        if (tokens.nextToken().equals(token)) {
          return true;
        }
      }
    }
    return false;
  }
}

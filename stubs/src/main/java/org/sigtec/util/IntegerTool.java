// Stand-in for the missing pen-and-ink utility library: lenient integer parsing.
package org.sigtec.util;

public class IntegerTool {

  /** The number in s, or dflt when s is null or no integer. */
  public static int parseInt(String s, int dflt) {
    try {
      return (s != null) ? Integer.parseInt(s.trim()) : dflt;
    } catch (NumberFormatException e) {
      return dflt;
    }
  }
}

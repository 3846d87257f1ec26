// Stand-in for the handwriting recogniser (an outside program): locates its language resources.
package org.sigtec.ink.recognition;

public class MyScript {

  /** The resource path as given: the stand-in recogniser loads nothing from it. */
  public static String getResource(String relativePath) {
    return relativePath;
  }
}

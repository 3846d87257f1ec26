// Stand-in for the handwriting recogniser (an outside program): the recognised text.
package org.sigtec.ink.recognition;

public class Result {

  private final String text;

  public Result(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  @Override
  public String toString() {
    return "\"" + text + "\"";
  }
}

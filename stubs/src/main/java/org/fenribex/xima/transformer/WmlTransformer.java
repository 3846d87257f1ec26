// Stand-in for the missing XML views library: renders a view as a WML deck.
package org.fenribex.xima.transformer;

import java.util.List;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Renders a view as a WML 1.1 deck of one card, and tells how many items fit on a card.
 */
public class WmlTransformer extends MarkupTransformer {

  private static final int SECTION_SIZE = 10;

  /**
   * Returns the section table: the number of items a card shows.
   */
  public int getSectionTable() {
    return SECTION_SIZE;
  }

  @Override
  protected Document render(String title, List<String> lines) {
    Element text = new Element("p");
    for (String line : lines) {
      if (text.getContentSize() > 0) {
        text.addContent(new Element("br"));
      }
      text.addContent(line);
    }
    Element card = new Element("card").setAttribute("id", "main").setAttribute("title", title)
        .addContent(text);
    return new Document(new Element("wml").addContent(card), new DocType("wml",
        "-//WAPFORUM//DTD WML 1.1//EN", "http://www.wapforum.org/DTD/wml_1.1.xml"));
  }
}

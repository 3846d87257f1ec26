// Stand-in for the missing XML views library: renders a view as a small page of some markup.
package org.fenribex.xima.transformer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.sigtec.jdom.JdomDocument;
import org.fenribex.xima.jdom.OmsJdomInstance;
import org.fenribex.xima.util.Message;

/**
 * Renders the first element under the document root as a page: a title (the element's label, else
 * its name) and one line per child element (its label, else its name and text, with its own
 * children in brackets).
 */
abstract class MarkupTransformer {

  /**
   * Writes the page of the document's content.
   */
  public void transform(JdomDocument document, PrintWriter out) {
    List<?> children = document.getRootElement().getChildren();
    Element content = children.isEmpty() ? null : (Element) children.get(0);
    List<String> lines = new ArrayList<String>();
    String title = Message.NOTHING;
    if (content != null) {
      title = content.getAttributeValue(OmsJdomInstance.LABEL, content.getName());
      if (!content.getTextTrim().isEmpty()) {
        lines.add(content.getTextTrim());
      }
      for (Object child : content.getChildren()) {
        lines.add(line((Element) child));
      }
    }
    try {
      new XMLOutputter(format()).output(render(title, lines), out);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    out.flush();
  }

  /**
   * Builds the page.
   */
  protected abstract Document render(String title, List<String> lines);

  /**
   * Returns the output format: indented, with an XML declaration.
   */
  protected Format format() {
    return Format.getPrettyFormat();
  }

  /**
   * Returns the title and lines as sentences to speak.
   */
  protected static String speech(String title, List<String> lines) {
    StringBuilder text = new StringBuilder(title).append('.');
    for (String line : lines) {
      text.append(' ').append(line).append('.');
    }
    return text.toString();
  }

  private static String line(Element element) {
    String label = element.getAttributeValue(OmsJdomInstance.LABEL);
    String text = element.getTextTrim();
    StringBuilder line = new StringBuilder((label != null) ? label : element.getAttributeValue(
        OmsJdomInstance.NAME, element.getName()) + (text.isEmpty() ? "" : ": " + text));
    List<?> children = element.getChildren();
    for (int i = 0; i < children.size(); i++) {
      line.append((i == 0) ? " (" : ", ").append(line((Element) children.get(i)));
    }
    return children.isEmpty() ? line.toString() : line.append(')').toString();
  }
}

// Stand-in for the missing XML views library: renders a view as an XHTML page.
package org.fenribex.xima.transformer;

import java.util.List;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Renders a view as an XHTML 1.0 page: the title as heading, the lines as a list.
 */
public class XhtmlTransformer extends MarkupTransformer {

  /** The XHTML namespace. */
  protected static final Namespace XHTML = Namespace.getNamespace("http://www.w3.org/1999/xhtml");

  @Override
  protected Document render(String title, List<String> lines) {
    return new Document(html(XHTML, title, lines), new DocType("html",
        "-//W3C//DTD XHTML 1.0 Strict//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd"));
  }

  /**
   * Builds the {@code html} element in the namespace.
   */
  protected static Element html(Namespace ns, String title, List<String> lines) {
    Element body = new Element("body", ns).addContent(new Element("h1", ns).setText(title));
    if (!lines.isEmpty()) {
      Element list = new Element("ul", ns);
      for (String line : lines) {
        list.addContent(new Element("li", ns).setText(line));
      }
      body.addContent(list);
    }
    Element head = new Element("head", ns).addContent(new Element("title", ns).setText(title));
    return new Element("html", ns).addContent(head).addContent(body);
  }
}

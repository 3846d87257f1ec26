// Stand-in for the missing XML views library: renders a view as an XHTML+Voice page.
package org.fenribex.xima.transformer;

import java.util.List;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Renders a view as an XHTML+Voice 1.2 page: the XHTML page, which speaks its text when loaded.
 */
public class XhtmlVxmlTransformer extends XhtmlTransformer {

  private static final Namespace VXML = Namespace.getNamespace("vxml",
      "http://www.w3.org/2001/vxml");

  private static final Namespace EVENTS = Namespace.getNamespace("ev",
      "http://www.w3.org/2001/xml-events");

  private static final String FORM = "say";

  @Override
  protected Document render(String title, List<String> lines) {
    Element html = html(XHTML, title, lines);
    html.addNamespaceDeclaration(VXML);
    html.addNamespaceDeclaration(EVENTS);
    html.getChild("head", XHTML).addContent(new Element("form", VXML).setAttribute("id", FORM)
        .addContent(new Element("block", VXML).setText(speech(title, lines))));
    html.getChild("body", XHTML).setAttribute("event", "load", EVENTS)
        .setAttribute("handler", "#" + FORM, EVENTS);
    return new Document(html, new DocType("html", "-//VoiceXML Forum//DTD XHTML+Voice 1.2//EN",
        "http://www.voicexml.org/specs/multimodal/x+v/12/dtd/xhv12.dtd"));
  }
}

// Stand-in for the missing XML views library: renders a view as a VoiceXML 1.0 dialog.
package org.fenribex.xima.transformer;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Renders a view as a VoiceXML 1.0 document that speaks the title and lines.
 */
public class VxmlTransformer extends MarkupTransformer {

  @Override
  protected Document render(String title, List<String> lines) {
    return new Document(vxml(Namespace.NO_NAMESPACE, "1.0", title, lines));
  }

  /**
   * Builds the {@code vxml} element of the version in the namespace.
   */
  protected static Element vxml(Namespace ns, String version, String title, List<String> lines) {
    Element prompt = new Element("prompt", ns).setText(speech(title, lines));
    return new Element("vxml", ns).setAttribute("version", version).addContent(
        new Element("form", ns).addContent(new Element("block", ns).addContent(prompt)));
  }
}

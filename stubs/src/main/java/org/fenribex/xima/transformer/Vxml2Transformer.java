// Stand-in for the missing XML views library: renders a view as a VoiceXML 2.0 dialog.
package org.fenribex.xima.transformer;

import java.util.List;

import org.jdom.Document;
import org.jdom.Namespace;

/**
 * Renders a view as a VoiceXML 2.0 document that speaks the title and lines.
 */
public class Vxml2Transformer extends VxmlTransformer {

  @Override
  protected Document render(String title, List<String> lines) {
    return new Document(vxml(Namespace.getNamespace("http://www.w3.org/2001/vxml"), "2.0", title,
        lines));
  }
}

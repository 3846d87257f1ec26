// Stand-in for the missing XML views library: renders a view as a cHTML page.
package org.fenribex.xima.transformer;

import java.util.List;

import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Namespace;
import org.jdom.output.Format;

/**
 * Renders a view as a Compact HTML page (HTML without namespace or XML declaration).
 */
public class ChtmlTransformer extends XhtmlTransformer {

  @Override
  protected Document render(String title, List<String> lines) {
    return new Document(html(Namespace.NO_NAMESPACE, title, lines), new DocType("html",
        "-//W3C//DTD Compact HTML 1.0 Draft//EN", null));
  }

  @Override
  protected Format format() {
    return super.format().setOmitDeclaration(true);
  }
}

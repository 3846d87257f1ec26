// Stand-in for the missing XML views library: writes a view as plain XML.
package org.fenribex.xima.transformer;

import java.io.PrintWriter;

import org.sigtec.jdom.JdomDocument;

/**
 * Writes the document as it is.
 */
public class XmlTransformer {

  /**
   * Writes the document's XML.
   */
  public void transform(JdomDocument document, PrintWriter out) {
    out.print(document.toXml());
    out.flush();
  }
}

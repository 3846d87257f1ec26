// Stand-in for the missing pen-and-ink utility library: makes the parser build id-resolving documents.
package org.sigtec.jdom.id;

import org.jdom.DefaultJDOMFactory;
import org.jdom.DocType;
import org.jdom.Element;

public class Factory extends DefaultJDOMFactory {

  @Override
  public org.jdom.Document document(Element root) {
    return new Document(root, null, null);
  }

  @Override
  public org.jdom.Document document(Element root, DocType docType) {
    return new Document(root, docType, null);
  }

  @Override
  public org.jdom.Document document(Element root, DocType docType, String baseURI) {
    return new Document(root, docType, baseURI);
  }
}

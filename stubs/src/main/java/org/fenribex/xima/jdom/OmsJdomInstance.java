// Stand-in for the missing XML views library: an instance as an XML view.
package org.fenribex.xima.jdom;

import org.jdom.Element;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMInstance;
import org.fenribex.iserver.jdom.JdomFactory;

/**
 * {@code <instance oid="..." type="..." label="..."><attribute name="...">value</attribute>...</instance>}
 * for the most specific instance; the attributes are the text fields its XML wrapper writes.
 */
public class OmsJdomInstance extends Element {

  private static final long serialVersionUID = 1L;

  /** The attribute holding the text a view shows for an element. */
  public static final String LABEL = "label";

  /** The attribute holding the name of a field. */
  public static final String NAME = "name";

  static final String INSTANCE = "instance";

  private static final String ATTRIBUTE = "attribute";

  /**
   * Creates the view with all attributes.
   */
  public OmsJdomInstance(OMInstance instance) {
    this(instance, 1);
  }

  /**
   * Creates the view with the attributes from number {@code start} (counted from 1) on.
   */
  public OmsJdomInstance(OMInstance instance, int start) {
    super(INSTANCE);
    describe(this, instance);
    int item = 0;
    for (Object child : JdomFactory.marshal(instance).getChildren()) {
      Element field = (Element) child;
      if (field.getChildren().isEmpty() && ++item >= start) {
        addContent(new Element(ATTRIBUTE).setAttribute(NAME,
            field.getAttributeValue(NAME, field.getName())).setText(field.getText()));
      }
    }
  }

  /**
   * Writes the oid, type and label of the most specific instance into the element.
   * 
   * @return the element
   */
  static Element describe(Element element, OMInstance instance) {
    OMInstance leaf = Polymorphism.getLeafInstance(instance);
    String type = leaf.getInstanceType().getName();
    String extension = leaf.getLabelExtension();
    element.setAttribute("oid", leaf.getOid());
    element.setAttribute("type", type);
    return element.setAttribute(LABEL, extension.isEmpty() ? type : type + " " + extension);
  }
}

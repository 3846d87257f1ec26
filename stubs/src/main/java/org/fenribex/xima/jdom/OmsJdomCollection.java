// Stand-in for the missing XML views library: a collection as an XML view.
package org.fenribex.xima.jdom;

import org.jdom.Element;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.xima.jdom.util.OmsJdomException;
import org.fenribex.xima.util.Message;

/**
 * {@code <collection oid="..." label="..." size="..." start="..."><instance .../>...</collection>}:
 * one section of the members, each with its oid, type and label.
 */
public class OmsJdomCollection extends Element {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the view of all members.
   */
  public OmsJdomCollection(OMCollection collection) {
    this(collection, 1, Integer.MAX_VALUE);
  }

  /**
   * Creates the view of the section starting at member number {@code start} (counted from 1).
   * 
   * @param sectionTable
   *          the number of members in a section
   * @throws OmsJdomException
   *           when the collection is null
   */
  public OmsJdomCollection(OMCollection collection, int start, int sectionTable) {
    this("collection", collection, start, sectionTable, false);
  }

  /**
   * Creates the view; with details, the members carry their attributes.
   */
  OmsJdomCollection(String name, OMCollection collection, int start, int sectionTable,
      boolean details) {
    super(name);
    if (collection == null) {
      throw new OmsJdomException(Message.NO_COLLECTION);
    }
    if (collection.getOid() != null) {
      setAttribute("oid", collection.getOid());
    }
    String label = collection.getInstanceName();
    setAttribute(OmsJdomInstance.LABEL, (label != null) ? label : collection.getMemberType()
        .getName());
    setAttribute("size", Integer.toString(collection.size()));
    setAttribute("start", Integer.toString(start));
    OMIterator members = collection.instances();
    for (int item = 1; members.hasNext(); item++) {
      OMInstance member = members.nextInstance();
      if (item >= start && item - start < sectionTable) {
        addContent(details ? new OmsJdomInstance(member)
            : OmsJdomInstance.describe(new Element(OmsJdomInstance.INSTANCE), member));
      }
    }
  }
}

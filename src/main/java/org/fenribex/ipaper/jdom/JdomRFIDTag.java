package org.fenribex.ipaper.jdom;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.rfid.RFIDTag;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Selector;
import org.fenribex.iserver.jdom.JdomSelector;

public class JdomRFIDTag extends JdomSelector {
 
  public JdomRFIDTag(OMInstance rfidTag) {
    this((RFIDTag) rfidTag, XMLSchema.RFID_TAG);
  }
 
  protected JdomRFIDTag(RFIDTag rfidTag, String tag) {
    super(rfidTag, tag);
    // The id is written as a child element, and unmarshal reads it back from the same child, so
    // both sides must use the same name.
    addContent(new JdomStringElement(XMLSchema.RFID_TAG_ELEMENT_ID, rfidTag
        .getId()));
  }
 
  /**
   * Unmarshals the given rfid tag element.
   * 
   * @param rfidTag
   *          the rfid tag element, which should be unmarshaled
   * @param checkForRfidTags
   *          If true, the element is checked whether it already exists or not.
   * @return a newly created iPaper rfid tag or a existing instance, if it has
   *         already been created
   */
  public static OMInstance unmarshal(Element rfidTag, boolean checkForRfidTags) {
    OMCollection rfidTags;
    if (checkForRfidTags) {
      rfidTags = search(rfidTag);
    } else {
      rfidTags = null;
    }
 
    if (rfidTags == null || rfidTags.isEmpty()) {
      Selector selector = (Selector) JdomSelector.unmarshal(rfidTag);
      RFIDTag newRfidTag = (RFIDTag) selector.getWorkspace().createInstance(
          "rfidTag", selector);
      // Throws a NullPointerException if the element has no id child.
      newRfidTag.setId(rfidTag.getChild(XMLSchema.RFID_TAG_ELEMENT_ID)
          .getText());
      // Links the tag to the base object of the first object its selector refers to. Only that
      // first target is used, even if there are several.
      IPaper.associationInSpace().add(
          newRfidTag,
          IServer.associationRefersTo().dr(newRfidTag).range()
              .getFirstInstance().getBaseObject());
      IPaper.collectionRfidTags().add(newRfidTag);
      return newRfidTag;
    }
    // When several tags match, only the first is reused.
    return rfidTags.getFirstInstance();
  }
 
  public static OMCollection search(Element rfidTag) {
    OMCollection result = JdomSelector.search(rfidTag);
    // Selector matches are narrowed to registered RFID tags. The id plays no part in this search.
    return IPaper.collectionRfidTags().inter(result);
  }
}

/*
 * Converts RFID space instances to and from JDOM elements on top of the generic resource mapping.
 * Unmarshalling either reuses the first match found by search, or lets JdomResource build the
 * resource. In that case it creates an "rfidSpace" instance from the resource in the same
 * workspace and registers it in the RFID space collection.
 */
package org.fenribex.ipaper.jdom;

import org.jdom.Element;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.rfid.RFIDSpace;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.jdom.JdomResource;

public class JdomRFIDSpace extends JdomResource {
 
  public JdomRFIDSpace(OMInstance rfidSpace) {
    this((RFIDSpace) rfidSpace, XMLSchema.RFID_SPACE);
  }
 
  protected JdomRFIDSpace(RFIDSpace rfidSpace, String tag) {
    super(rfidSpace, tag);
  }
 
  public static OMInstance unmarshal(Element rfidSpace) {
    // Never searches, so each call creates a new RFID space.
    return unmarshal(rfidSpace, false);
  }
 
  /**
   * @param checkForRfidSpace
   *          If true, the element is checked whether it already exists or not.
   */
  public static OMInstance unmarshal(Element rfidSpace,
      boolean checkForRfidSpace) {
    OMCollection rfidSpaces;
    if (checkForRfidSpace) {
      rfidSpaces = search(rfidSpace);
    } else {
      rfidSpaces = null;
    }
    if (rfidSpaces == null || rfidSpaces.isEmpty()) {
      Resource resource = (Resource) JdomResource.unmarshal(rfidSpace);
      RFIDSpace newRFIDSpace = (RFIDSpace) resource.getWorkspace()
          .createInstance("rfidSpace", resource);
      IPaper.collectionRfidSpaces().add(newRFIDSpace);
      return newRFIDSpace;
    }
    return rfidSpaces.getFirstInstance();
  }
 
  public static OMCollection search(Element rfidSpace) {
    OMCollection resources = JdomResource.search(rfidSpace);
    // Only resources that are also registered RFID spaces count as matches.
    return IPaper.collectionRfidSpaces().inter(resources);
  }
}

package org.fenribex.ipaper.rfid;

import org.fenribex.iserver.core.Selector;

/**
 * The RFIDTag is the representation of a RFID tag and is used to store the
 * information, that is read.
 */
public class RFIDTag extends Selector {

    /**
     * The tag id is stored as attribute "id"; setter and getter both lock on this tag.
     */
    public synchronized void setId(String id) {
        setAttributeValue("id", id, false);
    }

    public synchronized String getId() {
        return (String) getAttributeValue("id", false);
    }

    public String getType() {
        return "org.fenribex.iserver.plugin.rfid";
    }
}

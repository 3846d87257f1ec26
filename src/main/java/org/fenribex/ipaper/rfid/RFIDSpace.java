package org.fenribex.ipaper.rfid;

import org.fenribex.iserver.core.Resource;

/**
 * The RFIDSpace is used to define an RFID space.
 */
public class RFIDSpace extends Resource {

    /**
     * {@inheritDoc}
     */
    public String getType() {
        // Same type string as RFIDTag, so spaces and tags report one plugin type.
        return "org.fenribex.iserver.plugin.rfid";
    }

}

/*
 * Callback that receives a readable stream and the address of its device.
 */
package org.fenribex.ipaper.io;

import java.io.InputStream;

public interface DeviceDataHandler {
    
    public void handleData(InputStream inputStream, String deviceAddress);
}

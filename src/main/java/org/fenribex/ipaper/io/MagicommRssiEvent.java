/*
 * Classifies a Bluetooth RSSI change once, at construction, by the signs and order of its values.
 * The class is one of increasing distance, decreasing distance or unclear, and it is also reported
 * as the numeric event type.
 */
package org.fenribex.ipaper.io;

import org.sigtec.input.InputDeviceEvent;

public class MagicommRssiEvent implements InputDeviceEvent {

    enum Type { DESCREASING_DISTANCE, INCREASING_DISTANCE, UNCLEAR_EVENT };
    
    private BluetoothConnectionsHandler.RssiChange rssi;
    private boolean initialized = false;
    private boolean positive = false;
    private boolean negative = false;
    private Type eventType = Type.UNCLEAR_EVENT;

    public MagicommRssiEvent(BluetoothConnectionsHandler.RssiChange rssi) {
        this.rssi = rssi;
        interpretRssi(rssi);
    }
    
    /**
     * All-positive values that never decrease give INCREASING_DISTANCE, and all-negative values
     * that never increase give DESCREASING_DISTANCE; for example 2,3,5 is increasing, -1,-4 is
     * decreasing and 2,1 is unclear. An empty series or a leading zero leaves both flags false, so
     * the result stays UNCLEAR_EVENT.
     */
    private void interpretRssi(BluetoothConnectionsHandler.RssiChange rssi) {
        int oldV = 0;
        for (int r : rssi.getValues()) {
            if (!initialized) {
                positive = r > 0; 
                negative = r < 0;
                initialized = true;
            } else {
                if (positive && (r < 0 || oldV > r)
                        || negative && (r > 0 || oldV < r)) {
                    eventType =  Type.UNCLEAR_EVENT;
                    return;
                }
            }
            oldV = r;
        }
        if (positive && !negative) {
            eventType = Type.INCREASING_DISTANCE;
        } else if (negative && !positive) {
            eventType = Type.DESCREASING_DISTANCE;
        }
    }
    
    @Override
    public long getTimestamp() {
        return rssi.getTimestamp();
    }

    public Type getRssiType() {
        return eventType;
    }

    /**
     * The ordinal is the constant's position in Type (0, 1 or 2), so reordering the enum changes
     * the numbers reported here.
     */
    @Override
    public int getEventType() { return eventType.ordinal(); }
    
    @Override
    public String toString() {
        return "Event: " + getRssiType().name() + ", " + getRssi().toString();
    }

    /**
     * @return the rssi
     */
    public BluetoothConnectionsHandler.RssiChange getRssi() {
        return rssi;
    }
    
}

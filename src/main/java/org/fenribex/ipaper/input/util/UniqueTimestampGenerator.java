package org.fenribex.ipaper.input.util;

/**
 * Generates unique timestamps.
 */
public class UniqueTimestampGenerator {

    /**
     * The timestamp which was generated last.
     */
    protected static long lastTimestamp = 0;

    /**
     * Creates a new unique timestamp.
     *
     * @return the new timestamp (based on System.currentTimeMillis())
     */
    public static synchronized long getTimestamp() {
        long timestamp = System.currentTimeMillis();
        // Calls within the same millisecond get consecutive values, e.g. a clock reading of 1000
        // twice yields 1000 then 1001, so results can run ahead of the clock.
        if (timestamp <= lastTimestamp) {
            timestamp = lastTimestamp + 1; // keep timestamps strictly increasing
        }
        lastTimestamp = timestamp;

        return timestamp;
    }
}

package org.fenribex.ipaper.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.util.InputStreamUtil;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;
import org.fenribex.ipaper.anoto.AnotoPenUpPacket;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.input.util.UniqueTimestampGenerator;

/**
 * Bluetooth pen device. Each message is a 3-byte header followed by a payload. It can also
 * simulate pen-up events for pens that stay silent longer than the configured timeout.
 */
public class NokiaDigitalPenBluetooth extends AbstractInputDevice implements DeviceDataHandler {

    private static final Logger LOGGER = Logger.getLogger(NokiaDigitalPenBluetooth.class.getName());

    /** The name of the property for the pen up time out. */
    protected static final String CONF_PEN_UP_TIMEOUT = "nokia_pen_up_timeout";

    private static final String DEFAULT_URL = "btspp://localhost:1101;name=ANOTO STREAMING";

    /** The default pen up time out. */
    protected static final int DEFAULT_PEN_UP_TIMEOUT = -1;

    /** The used task to time out the pen up event. */
    protected PenUpTimeoutTask penUpTimeoutTask = null;

    /** The indicator for a message containing location information. */
    protected static final int MESSAGE_TYPE_LOCATION = 0;

    /** The indicator for a message containing a priori pen up information. */
    protected static final int MESSAGE_TYPE_PENUP = 1;

    /**
     * Create a new Nokia Digital Pen using the default url.
     * 
     */
    public NokiaDigitalPenBluetooth() {
        this(DEFAULT_URL);
    }

    /**
     * Create a new Nokia Digital Pen
     * 
     * @param url the url used to connect to the digital.
     */
    public NokiaDigitalPenBluetooth(String url) {
        
        // This device is passed to the handler as its data handler. The handler object itself is
        // not kept here.
        new BluetoothConnectionsHandler(url, this);
        
        long penUpTimeout = DEFAULT_PEN_UP_TIMEOUT;
        Configuration configuration = PenClient.getInstance().getProperties();
        
        if (configuration != null) {
            penUpTimeout = configuration.getLong(CONF_PEN_UP_TIMEOUT, DEFAULT_PEN_UP_TIMEOUT);
        }
        
        // The default of -1, or any value of 0 or less, disables the timeout thread, and
        // penUpTimeoutTask then stays null.
        if (penUpTimeout > 0) {
            penUpTimeoutTask = new PenUpTimeoutTask(penUpTimeout);
            Thread thread = new Thread(penUpTimeoutTask, "PenUp timeout");
            // Daemon thread, so the endless loop in run does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** {@inheritDoc} */
    public void handleData(InputStream reader, String deviceAddress) {

        // Every message, of any type, moves this pen's timeout deadline forward before the message
        // is read; an explicit pen-up then clears it.
        if (penUpTimeoutTask != null) {
            penUpTimeoutTask.reset(deviceAddress);
        }

        try {
            byte[] header = new byte[3];
            InputStreamUtil.readAll(reader, header, 0, 3);

            // Header byte 0 is the message type and byte 2 the payload length; byte 1 is not used.
            // Java bytes are signed, so both are read in the range -128 to 127.
            int messageType = header[0];
            int len = header[2];

            byte[] buf = new byte[len];
            InputStreamUtil.readAll(reader, buf, 0, len);

            LOGGER.fine(System.currentTimeMillis() + " header=" + InputStreamUtil.byteArrayToHexString(header) + " data="
                    +InputStreamUtil.byteArrayToHexString(buf));
            switch (messageType) {
                case MESSAGE_TYPE_LOCATION:
                    AnotoCoordinateDataPacket packet = new AnotoCoordinateDataPacket(buf, deviceAddress);
                    fireInputDeviceEvent(new NokiaDigitalPenEvent(packet));
                    break;
                // The pen-up time comes from the unique timestamp generator, not from the pen.
                case MESSAGE_TYPE_PENUP:
                    if (penUpTimeoutTask != null) {
                        penUpTimeoutTask.cancel(deviceAddress);
                    }
                    // event type 2 is the pen up event
                    fireInputDeviceEvent(new NokiaDigitalPenEvent(NokiaDigitalPenEvent.PEN_UP, new AnotoPenUpPacket(deviceAddress,UniqueTimestampGenerator.getTimestamp())));
                    break;
                default:
                    LOGGER.warning("Unknown message type. (messageType=" + messageType
                            + " header=" + InputStreamUtil.byteArrayToHexString(header) + " data=" + InputStreamUtil.byteArrayToHexString(buf) + ")");
                    break;
            }
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }

    }

    /**
     * Creates a list of pens connecting with the default url
     * 
     * @return the list of pens.
     */
    public static List<NokiaDigitalPenBluetooth> createPens() {
        List<NokiaDigitalPenBluetooth> pens = new Vector<NokiaDigitalPenBluetooth>();
        pens.add(new NokiaDigitalPenBluetooth());
        return pens;
    }
    
    /**
     * Keeps one deadline per pen address and fires a simulated pen-up once for each pen whose
     * deadline passes without new data.
     */
    public class PenUpTimeoutTask implements Runnable {

        /** The time out value [msec]. */
        protected long timeout;

        /** The time out time. */
        protected long nextTimeoutTime = Long.MAX_VALUE;

        /** The time out times of the devices to check for time out events. */
        protected Map<String, Long> deviceTimoutTimes = new HashMap<String, Long>();

        public PenUpTimeoutTask(long timeout) {
            this.timeout = timeout;
        }

        /**
         * Sets the pen's deadline to now plus timeout, for example 1000 + 500 = 1500. It then
         * recomputes the earliest deadline over all pens and wakes run so it waits only until that
         * time.
         */
        public void reset(String deviceAddress) {
            synchronized (this) {
                if (deviceTimoutTimes.containsKey(deviceAddress)) {
                    deviceTimoutTimes.remove(deviceAddress);
                }
                deviceTimoutTimes.put(deviceAddress, System.currentTimeMillis() + timeout);

                nextTimeoutTime = Long.MAX_VALUE;
                for (long time : deviceTimoutTimes.values()) {
                    nextTimeoutTime = Math.min(nextTimeoutTime, time);
                }
                notify();
            }
        }

        /**
         * Clears the pen's deadline, so no pen-up is simulated for it until its next reset.
         */
        public synchronized void cancel(String deviceAddress) {
            deviceTimoutTimes.put(deviceAddress, Long.MAX_VALUE);
        }

        /** {@inheritDoc} */
        public void run() {
            while (true) {
                synchronized (this) {
                    try {
                        // Does not wait if the earliest deadline has already passed. With no pens,
                        // or with all pens fired, the delay is very large, so the thread sleeps
                        // until reset notifies it.
                        long delay = nextTimeoutTime - System.currentTimeMillis();
                        if (delay > 0) {
                            wait(delay);
                        }
                    } catch (InterruptedException ex) {
                    }

                    // The earliest deadline is rebuilt from pens that have not yet expired.
                    nextTimeoutTime = Long.MAX_VALUE;
                    for (Map.Entry<String, Long> entry : deviceTimoutTimes.entrySet()) {
                        // An expired pen fires once and then gets Long.MAX_VALUE, so it does not
                        // fire again until its next reset. Events fire while the monitor is held,
                        // so reset blocks meanwhile.
                        if (entry.getValue() <= System.currentTimeMillis()) {
                            fireInputDeviceEvent(new NokiaDigitalPenEvent(
                                    NokiaDigitalPenEvent.PEN_UP, new AnotoPenUpPacket(entry.getKey(), entry.getValue())));
                            LOGGER.info("Simulating a pen-up for pen '" + entry.getKey() + "'.");
                            entry.setValue(Long.MAX_VALUE);
                        } else {
                            nextTimeoutTime = Math.min(nextTimeoutTime, entry.getValue());
                        }
                    }
                }
            }
        }
    }

}

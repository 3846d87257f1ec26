/*
 * Runs a Bluetooth stream server: the constructor opens a connection notifier for the URL and
 * starts a thread that accepts incoming connections one after another. Each accepted connection is
 * matched to a known device by RemoteDevice. A device whose ConnectionHandler is still open gets
 * its stream swapped; otherwise a new handler with its own polling thread is created while the
 * count stays below maxDevices. Each handler thread passes waiting bytes, tagged with a bt/
 * address, to the shared DeviceDataHandler. The running flag, the handler list and the poll
 * interval are shared by the accept thread and all handler threads.
 */
package org.fenribex.ipaper.io;

import com.intel.bluetooth.BluetoothConnectionAccess;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Observable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.bluetooth.RemoteDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

import org.fenribex.ipaper.client.PenClient;
import org.fenribex.ipaper.input.util.PenConnectedNotifier;

public class BluetoothConnectionsHandler extends Observable implements
        Runnable {

    private static final Logger LOGGER = Logger
            .getLogger(BluetoothConnectionsHandler.class.getName());

    /**
     * Key read from the PenClient properties in the constructor; if reading it throws,
     * THREAD_SLEEP_TIME keeps its default.
     */
    private static final String PROPERTY_BT_THREAD_WAIT_TIME = "bt_thread_wait_time";

    /**
     * Pause in milliseconds between polls of each ConnectionHandler. It is not final because the
     * constructor may replace it, and every handler of this instance reads it.
     */
    private int THREAD_SLEEP_TIME = 10;

    /**
     * Prefix of the address handed to the DeviceDataHandler, as in bt/01:23:45:67:89:AB.
     */
    public static final String BLUETOOTH_ADDRESS_PREFIX = "bt";

    /** Stays true until this service is terminated */
    protected volatile boolean running = true;

    protected String url;

    /**
     * Upper bound on connectionHandlers.size(); the two-argument constructor passes
     * Integer.MAX_VALUE, which sets no practical limit.
     */
    protected int maxDevices;

    /**
     * Entries are added in this class; a closed one is removed when its device connects again. The
     * list is searched by remote device on each accepted connection.
     */
    protected List<ConnectionHandler> connectionHandlers = new Vector<ConnectionHandler>();

    protected List<RssiHandler> rssiHandlers = new Vector<RssiHandler>();

    /**
     * Receives the waiting input of every ConnectionHandler and is called from their threads, so
     * calls for several devices can overlap.
     */
    protected DeviceDataHandler deviceDataHandler;

    /**
     * Set once in the constructor and never reassigned.
     */
    protected StreamConnectionNotifier streamConnNotifier = null;

    public BluetoothConnectionsHandler(String url,
            DeviceDataHandler deviceDataHandler) {
        this(url, deviceDataHandler, Integer.MAX_VALUE);
    }

    /**
     * The accept thread is started before the constructor returns, so callers need no separate
     * start call. A URL that cannot be opened throws an IllegalStateException.
     */
    public BluetoothConnectionsHandler(String url,
            DeviceDataHandler deviceDataHandler, int maxDevices) {
        this.url = url;
        this.maxDevices = maxDevices;
        this.deviceDataHandler = deviceDataHandler;

        LOGGER.info("Starting service. URL = " + url);

        try {
            streamConnNotifier = (StreamConnectionNotifier) Connector
                    .open(url);
        } catch (IOException e) {
            throw new IllegalStateException("Error opening url " + url, e);
        }

        // Optional override of the poll interval; any exception while reading it is ignored and
        // leaves the default of 10 ms.
        try {
            THREAD_SLEEP_TIME = PenClient.getInstance().getProperties()
                    .getInt(PROPERTY_BT_THREAD_WAIT_TIME);
        } catch (Exception e) {

        }

        // Started last, so the accept thread sees the notifier and the poll interval already set.
        Thread thread = new Thread(this, "BluetoothConnectionsHandler Thread");
        thread.start();
    }

    /**
     * Accept loop, one iteration per incoming connection. terminate closes the notifier, which ends
     * a blocking acceptAndOpen.
     */
    @Override
    public void run() {
        StreamConnection streamConnection;
        RemoteDevice remoteDevice;
        ConnectionHandler connectionHandler;
        Thread btMonitor = null;

        // An IOException from acceptAndOpen is logged in the catch below, and the loop then goes
        // on only while running is still true.
        while (running) {
            try {
                LOGGER.info("Waiting for a new connection...");

                // Wait for a new connection
                streamConnection = streamConnNotifier.acceptAndOpen();

                remoteDevice = null;
                // Only BlueCove connections expose their RemoteDevice. Any other connection is
                // closed at once, because the device lookup below needs that object.
                if (streamConnection instanceof BluetoothConnectionAccess) {
                    remoteDevice = ((BluetoothConnectionAccess) streamConnection)
                            .getRemoteDevice();
                } else {
                    LOGGER.log(
                            Level.SEVERE,
                            "Connection type isn't supported. Ignoring connection. (streamConnection = "
                                    + streamConnection);
                    streamConnection.close();
                    continue;
                }

                // Label such as name(01:23:45:67:89:AB), used in log lines and given to the
                // monitor thread.
                final String deviceName = getFriendlyName(remoteDevice) + "("
                        + formatBluetoothAddress(remoteDevice.getBluetoothAddress()) + ")";
                LOGGER.info("Connected with device " + deviceName);
                PenConnectedNotifier.instance().newPenConnected(
                                getFriendlyName(remoteDevice),
                                remoteDevice.getBluetoothAddress());

                connectionHandler = null;
                // Linear search by RemoteDevice equality; only the first match in insertion order
                // is taken.
                for (ConnectionHandler handler : connectionHandlers) {
                    if (remoteDevice.equals(handler.getRemoteDevice())) {
                        connectionHandler = handler;
                        break;
                    }
                }
                // A closed handler gives way to a new one, and its reader thread ends.
                if (connectionHandler != null && !connectionHandler.isOpen()) {
                    connectionHandlers.remove(connectionHandler);
                }

                // A reconnect of a known device keeps the same handler and thread and swaps only
                // the stream. Otherwise a new handler is made while under maxDevices; the size is
                // checked after any closed entry was removed, so that entry does not count.
                if (connectionHandler != null && connectionHandler.isOpen()) {
                    connectionHandler.changeConnection(streamConnection);
                } else if (connectionHandlers.size() < maxDevices) {
                    connectionHandler = new ConnectionHandler(streamConnection,
                            remoteDevice);
                    connectionHandlers.add(connectionHandler);

                    // The thread runs until terminate or until this handler is removed from
                    // connectionHandlers.
                    Thread connectionThread = new Thread(connectionHandler,
                            "ConnectionHandler for " + 
                            formatBluetoothAddress(remoteDevice.getBluetoothAddress()));
                    connectionThread.start();
                } else {
                    LOGGER.severe("Maximal number of connections has been reached. Closing connection.");
                    streamConnection.close();
                }

                // A monitor thread is started for every accepted BlueCove connection, whichever
                // branch ran above.
                btMonitor = new Thread(new BluetoothConnectionMonitor(connectionHandler, streamConnection, deviceName),
                		"BluetoothConnectionMonitor Thread");
                btMonitor.start();
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Error opening new connection.", e);
            }
        }
    }

    /**
     * Closes the notifier and the open connections. This also ends every ConnectionHandler loop,
     * because they check the same flag.
     */
    public void terminate() {
        running = false;
        try {
            streamConnNotifier.close();
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error closing url " + url, e);
        }
        for (ConnectionHandler connectionHandler : connectionHandlers) {
            if (connectionHandler.isOpen()) {
                connectionHandler.closeConnection();
            }
        }
    }

    /**
     * Add colons to BT Device Address code
     */
    public static String formatBluetoothAddress(String input) {
        // Only a 12-character address, the form RemoteDevice.getBluetoothAddress returns, is
        // reformatted; null and any other length are returned unchanged.
        if (input == null || input.length() != 12)
            return input;
        String output = "";
        // Example: 0123456789AB gives 01:23:45:67:89:AB: every pair is followed by a colon, and
        // the final colon is cut off on return.
        for (int i = 0; i < input.length(); i += 2) {
            output += input.substring(i, i + 2);
            output += ":";
        }
        return output.substring(0, output.length() - 1);
    }

    protected static String getFriendlyName(RemoteDevice remoteDevice) {
        try {
            // false lets the stack use a known name instead of asking the device again; any
            // exception falls back to the bare address.
            return remoteDevice.getFriendlyName(false);
        } catch (Exception e) {
            return remoteDevice.getBluetoothAddress();
        }
    }

    /**
     * Holds the input stream of one remote device and polls it on its own thread until terminate
     * is called or a new handler replaces it.
     */
    protected class ConnectionHandler implements Runnable {

        protected StreamConnection streamConnection = null;

        protected InputStream inputStream = null;

        protected RemoteDevice remoteDevice;

        /**
         * Set false by closeConnection. A failed open leaves it false, which lets the accept
         * thread replace this handler on the device's next connection.
         */
        private boolean open;

        private String btAddress;

        public ConnectionHandler(StreamConnection streamConnection,
                RemoteDevice remoteDevice) {
            this.streamConnection = streamConnection;
            this.remoteDevice = remoteDevice;

            try {
                inputStream = new BufferedInputStream(streamConnection
                        .openInputStream());
                open = true;
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Error opening input stream.", e);
            }
        }

        /**
         * Called from the accept thread while run polls on the handler thread.
         */
        public void changeConnection(StreamConnection streamConnection) {
            closeConnection();
            this.streamConnection = streamConnection;
            // Cleared first, so that if opening fails, run stops reading instead of using the
            // closed stream.
            inputStream = null;
            try {
                inputStream = new BufferedInputStream(streamConnection
                        .openInputStream());
                open = true;
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Error opening input stream.", e);
            }
        }

        /**
         * The input stream is closed before the connection; open turns false only if both closes
         * succeed.
         */
        protected void closeConnection() {
            try {
                LOGGER.info("Closing connection for "
                        + BluetoothConnectionsHandler.getFriendlyName(remoteDevice)
                        + "("
                        + formatBluetoothAddress(remoteDevice.getBluetoothAddress())
                        + ")");
                inputStream.close();
                streamConnection.close();
                inputStream = null;
                open = false;
            } catch (IOException e) {
                LOGGER.log(Level.SEVERE, "Error closing connection", e);
            }
        }

        @Override
        public void run() {
            btAddress = formatBluetoothAddress(remoteDevice.getBluetoothAddress());
            LOGGER.info("Starting to listen for data from device "
                    + getFriendlyName(remoteDevice) + "("
                    + btAddress + ")");

            // The list check lets the accept thread end this thread by removing the handler when
            // the device reconnects.
            while (running && connectionHandlers.contains(this)) {
                try {
                    // hands available data to the data handler
                    InputStream inputStream = this.inputStream;
                    // handleData is called only when bytes are waiting; how much it reads per call
                    // is up to the DeviceDataHandler.
                    if (inputStream != null && inputStream.available() > 0) {
                        deviceDataHandler.handleData(inputStream, getDeviceAddress());
                    }
                    
                    // yield the thread so other thread can execute.
                    try {
                        // Sleeps after every check, whether or not data was handled. An
                        // IOException from available is swallowed and polling goes on.
                        Thread.sleep(THREAD_SLEEP_TIME);
                    } catch (InterruptedException e) {

                    }
                } catch (IOException e) {
                }
            }
        }

        protected RemoteDevice getRemoteDevice() {
            return remoteDevice;
        }

        public String getDeviceAddress() {
            // Passed with each data call, so one DeviceDataHandler can tell devices apart.
            return BLUETOOTH_ADDRESS_PREFIX + "/" + formatBluetoothAddress(remoteDevice.getBluetoothAddress());
        }

        public boolean isOpen() {
            return open;
        }
    }

    /**
     * Value passed from an RssiHandler to its observers: a pen ID, a list of values and the
     * creation time in milliseconds.
     */
    public class RssiChange {
        String penID;
        Vector<Integer> values;
        long timestamp;

        public RssiChange(String penID, Vector<Integer> values) {
            this.penID = penID;
            this.values = values;
            this.timestamp = System.currentTimeMillis();
        }

        public Vector<Integer> getValues() {
            return values;
        }

        public String getPenID() {
            return penID;
        }

        /**
         * The values are joined with spaces, leaving a trailing space after the last one.
         */
        public String toString() {
            String ret = "RSSI Change: PenID=" + getPenID() + " | timestamp="
                    + getTimestamp() + " | Values=";
            for (int v : getValues()) {
                ret += v + " ";
            }

            return ret;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /**
     * Observable, so MagicommPenBluetooth.update can receive its RssiChange notifications.
     */
    protected class RssiHandler extends Observable implements Runnable {

        protected RemoteDevice remoteDevice;
        private String btAddress;

        private Vector<Integer> rssiValues = new Vector<Integer>();

        public RssiHandler(RemoteDevice remoteDevice) {
            this.remoteDevice = remoteDevice;
        }

        @Override
        public void run() {
        }
    }
}

package org.fenribex.ipaper.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

import org.sigtec.input.AbstractInputDevice;
import org.fenribex.ipaper.anoto.AnotoCoordinateDataPacket;

/**
 * Serial-port pen reader. It opens the port during construction and fires a NokiaDigitalPenEvent
 * for each 14-byte packet read.
 */
public class NokiaDigitalPen extends AbstractInputDevice implements SerialPortEventListener {

    /** Logging used here. */
    private static final Logger logger = Logger.getLogger(NokiaDigitalPen.class.getName());

    /** The default baud rate. */
    private final static int DEFAULT_BAUDRATE = 9600;

    /** The default port. */
    private final static String DEFAULT_PORT = "COM8";

    /** The default time out. */
    private final static int TIMEOUT = 1000;

    /** The default device. */
    private final static String DEFAULT_DEVICE_NAME = "NokiaDigitalPen";

    /** The port name. */
    private String portName;

    /** The baud rate. */
    private int baudrate;

    /** The name of the device. */
    private String deviceName;

    /** The port used to talk to the digital pen. */
    private SerialPort wand;

    /** The input stream. */
    private InputStream inputStream;

    /**
     * Creates a new Nokia DigitalPen
     */
    public NokiaDigitalPen() {
        this(DEFAULT_PORT, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
    }

    /**
     * Creates a new Nokia DigitalPen
     * 
     * @param portName the port name.
     */
    public NokiaDigitalPen(String portName) {
        this(portName, DEFAULT_BAUDRATE, DEFAULT_DEVICE_NAME);
    }

    /**
     * Creates a new NokiaDigitalPen
     * 
     * @param portName the port name.
     * @param baudrate the baud rate.
     * @param deviceName the name of the device.
     */
    public NokiaDigitalPen(String portName, int baudrate, String deviceName) {
        this.portName = portName;
        this.baudrate = baudrate;
        this.deviceName = deviceName;
        // The constructor opens the port, so creating a pen claims it at once.
        this.init();
    }

    /**
     * Inititalises the device.
     */
    private void init() {
        // Each failure is only logged and construction still completes. If the port is missing or
        // in use, wand and inputStream stay null and the closing info message is not logged.
        try {
            CommPortIdentifier com = CommPortIdentifier.getPortIdentifier(portName);
            wand = (SerialPort)com.open(deviceName, TIMEOUT);

            try {
                inputStream = wand.getInputStream();
            } catch (IOException e) {
                logger.log(Level.SEVERE, "", e);
            }

            wand.notifyOnDataAvailable(true);

            try {
                wand.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
            } catch (UnsupportedCommOperationException e) {
                logger.log(Level.SEVERE, "", e);
            }

            try {
                // Registering this object routes port notifications, including DATA_AVAILABLE, to
                // serialEvent. A port takes only one listener, which is why
                // TooManyListenersException can occur.
                wand.addEventListener(this);
            } catch (TooManyListenersException e) {
                logger.log(Level.SEVERE, "", e);
            }
        } catch (NoSuchPortException e) {
            logger.log(Level.SEVERE, "", e);
            return;
        } catch (PortInUseException e) {
            logger.log(Level.SEVERE, "", e);
            return;
        }
        logger.info(deviceName + " initialised: port = " + portName + ", baud = " + baudrate);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void serialEvent(SerialPortEvent event) {
        logger.log(Level.FINEST, "New event: " + event.getEventType());
        byte[] readBuffer;
        int numBytes = 0;

        switch (event.getEventType()) {
            case SerialPortEvent.DATA_AVAILABLE:
                // Each read fills the buffer from index 0, up to 200 bytes, and is added to out.
                readBuffer = new byte[200];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    // Drains all available input.
                    while (inputStream.available() > 0) {
                        numBytes = inputStream.read(readBuffer);
                        out.write(readBuffer, 0, numBytes);
                    }
                    byte[] data = out.toByteArray();
                    // A packet is built from each 14 bytes when all bytes read are whole packets.
                    // For example, a single 28-byte read produces two events.
                    for (int i = 0; data.length % 14 == 0 && i < data.length; i += 14) {
                        AnotoCoordinateDataPacket packet = new AnotoCoordinateDataPacket(
                                Arrays.copyOfRange(data, i, i + 14));
                        logger.log(Level.FINE, packet.toString());
                        this.fireInputDeviceEvent(new NokiaDigitalPenEvent(packet));
                    }
                } catch (IOException e) {
                    logger.log(Level.SEVERE, "", e);
                }

                break;
            default:
        }
    }

    /**
     * Creates a list of pens.
     * 
     * @param ports the ports.
     * @return the list of pens.
     */
    public static List<NokiaDigitalPen> createPens(String ports) {
        List<NokiaDigitalPen> pens = new Vector<NokiaDigitalPen>();
        // Ports are split on whitespace, so "COM3 COM4" gives two pens and an empty string gives
        // an empty list.
        StringTokenizer tokens = new StringTokenizer(ports);
        while (tokens.hasMoreTokens()) {
            pens.add(new NokiaDigitalPen(tokens.nextToken()));
        }
        return pens;
    }

}

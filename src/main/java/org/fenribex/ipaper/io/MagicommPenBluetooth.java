/*
 * Decodes pen messages arriving over Bluetooth and fires them as MagicommPenEvents. Constructing
 * it starts a BluetoothConnectionsHandler with this object as the data handler. That handler calls
 * handleData on its polling threads whenever a device has bytes waiting, and each call reads one
 * framed message. update turns RssiChange notifications from an RssiHandler into
 * MagicommRssiEvents.
 */
package org.fenribex.ipaper.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.util.InputStreamUtil;
import org.fenribex.ipaper.anoto.r41.message.AnotoMessage;
import org.fenribex.ipaper.anoto.r41.message.CoordinateMessage;
import org.fenribex.ipaper.anoto.r41.message.NewSessionMessage;
import org.fenribex.ipaper.anoto.r41.message.PenUpMessage;

public class MagicommPenBluetooth extends AbstractInputDevice implements DeviceDataHandler, Observer {

	private static final Logger LOGGER = Logger.getLogger(MagicommPenBluetooth.class.getName());

	private static final String DEFAULT_URL = "btspp://localhost:1101;name=ANOTOSTREAMING";

	public MagicommPenBluetooth() {
		this(DEFAULT_URL);
	}

	public MagicommPenBluetooth(String url) {	
		new BluetoothConnectionsHandler(url, this);
	}

	/**
	 * For subclasses that receive the same messages over another transport: the Bluetooth service
	 * is started only when asked for.
	 */
	protected MagicommPenBluetooth(boolean startBluetooth) {
		if (startBluetooth) {
			new BluetoothConnectionsHandler(DEFAULT_URL, this);
		}
	}

	public void handleData(InputStream inputStream, String deviceAddress) {

		byte[] lengthByte = new byte[2];
		try {
			// Frame layout: one type byte, a two-byte big-endian length, then that many payload
			// bytes. Example: length bytes 0x01 0x02 give 1 * 256 + 2 = 258.
			int messageType = inputStream.read() & 0xff;
			InputStreamUtil.readAll(inputStream, lengthByte, 0, 2);

			int length = (lengthByte[1] & 0xff) + (lengthByte[0] & 0xff) * 256;
			byte[] data = new byte[length];
			// The whole payload is read even for an unknown type, so the stream stays aligned on
			// the next message.
			InputStreamUtil.readAll(inputStream, data, 0, length);

			switch (messageType) {
			case AnotoMessage.TYPE_NEW_SESSION:
				// Unlike the serial reader, these messages carry the device address, so events
				// from several pens can be told apart.
				NewSessionMessage newSessionMessage = new NewSessionMessage(data, deviceAddress);
				this.fireInputDeviceEvent(new MagicommPenEvent(newSessionMessage));
				break;
			case AnotoMessage.TYPE_COORDINATE:
				CoordinateMessage coordinateMessage = new CoordinateMessage(data, deviceAddress);
				this.fireInputDeviceEvent(new MagicommPenEvent(coordinateMessage));
				break;
			case AnotoMessage.TYPE_PEN_UP:
				PenUpMessage penupMessage = new PenUpMessage(data, deviceAddress);
				this.fireInputDeviceEvent(new MagicommPenEvent(penupMessage));
				break;

			default:
				LOGGER.warning("Unknown message type. (messageType="
						+ messageType + " data="
						+ InputStreamUtil.byteArrayToHexString(data) + ")");
				break;
			}
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "", e);
		}
	}

	/**
	 * Unlike the serial variant, one instance covers every device that connects to the default
	 * URL.
	 */
	public static List<MagicommPenBluetooth> createPens() {
		List<MagicommPenBluetooth> pens = new Vector<MagicommPenBluetooth>();
		pens.add(new MagicommPenBluetooth());
		return pens;
	}

	@Override
	public void update(Observable o, Object obj) {
		// Any other observable or payload is ignored.
		if (o instanceof BluetoothConnectionsHandler.RssiHandler
				&& obj instanceof BluetoothConnectionsHandler.RssiChange) {
			BluetoothConnectionsHandler.RssiChange rssi = (BluetoothConnectionsHandler.RssiChange) obj;
			MagicommRssiEvent rssiEvent = new MagicommRssiEvent(rssi);

			fireInputDeviceEvent(rssiEvent);
		}
	}
}

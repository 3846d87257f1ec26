package org.fenribex.ipaper.io;

import java.io.IOException;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;


/**
 * Receives pen messages over TCP and fires them as MagicommPenEvents tagged with the sender's
 * address. It listens on one port of the local host; each connection is read on its own thread,
 * with the framing of MagicommPenBluetooth, whose message handling it shares.
 */
public class MagicommPenSocket extends MagicommPenBluetooth implements Runnable {

	private static final Logger LOGGER = Logger.getLogger(MagicommPenSocket.class.getName());

	private static final String ADDRESS_PREFIX = "socket";

	private ServerSocket serverSocket;

	/**
	 * Opens the port on the local host and starts accepting connections.
	 * 
	 * @param port
	 *            the TCP port.
	 */
	public MagicommPenSocket(int port) {
		super(false);
		try {
			serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			new Thread(this, "MagicommPenSocket " + port).start();
			LOGGER.info("MagicommPenSocket listening on " + serverSocket.getLocalSocketAddress());
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Cannot open port " + port, e);
		}
	}

	/**
	 * Accept loop; each connection is read until the sender closes it.
	 */
	public void run() {
		while (true) {
			try {
				final Socket socket = serverSocket.accept();
				new Thread("MagicommPenSocket connection " + socket.getRemoteSocketAddress()) {
					public void run() {
						read(socket);
					}
				}.start();
			} catch (IOException e) {
				LOGGER.log(Level.SEVERE, "Error accepting a connection.", e);
				return;
			}
		}
	}

	/**
	 * Opens one device per whitespace-separated port number; for example, "4303 4304" gives two
	 * devices.
	 */
	public static List<MagicommPenSocket> createPens(String ports) {
		List<MagicommPenSocket> pens = new Vector<MagicommPenSocket>();
		StringTokenizer tokens = new StringTokenizer(ports);
		while (tokens.hasMoreTokens()) {
			pens.add(new MagicommPenSocket(Integer.parseInt(tokens.nextToken())));
		}
		return pens;
	}

	/**
	 * Hands the messages of one connection to handleData until the stream ends.
	 */
	private void read(Socket socket) {
		String address = ADDRESS_PREFIX + socket.getRemoteSocketAddress();
		LOGGER.info("Connected with " + address);
		try {
			PushbackInputStream inputStream = new PushbackInputStream(socket.getInputStream());
			int next;
			while ((next = inputStream.read()) != -1) {
				inputStream.unread(next);
				handleData(inputStream, address);
			}
			socket.close();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Error reading from " + address, e);
		}
		LOGGER.info("Connection closed: " + address);
	}
}

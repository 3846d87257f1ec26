/*
 * Starts a pen client whose input flows from an Agilent reader on the client's configured port,
 * through a listener that maps positions with a tile transformer set up for an A0 portrait
 * document, into a default input handler that issues search requests.
 */
package org.fenribex.ipaper.client.app;

import org.sigtec.input.InputHandler;
import org.sigtec.util.DocumentSize;
import org.fenribex.ipaper.client.IPaperClient;
import org.fenribex.ipaper.input.DefaultInputHandler;
import org.fenribex.ipaper.io.AgilentReader;
import org.fenribex.ipaper.io.AgilentReaderEventListener;
import org.fenribex.ipaper.transformer.TileTransformer;

public class XIMAPosterClient extends DefaultClient {

	public XIMAPosterClient(String[] args) {
		super(args);
	}

	@Override
	public void startApplication(IPaperClient client) {
		InputHandler inputHandler = new DefaultInputHandler();
		AgilentReader reader = new AgilentReader(getClient().getAgilentPort());
		AgilentReaderEventListener listener = new AgilentReaderEventListener(
				new TileTransformer(DocumentSize.A0_PORTRAIT, 99, 99));
		listener.addInputHandler(inputHandler);
		reader.addInputDeviceEventListener(listener);
	}

	public static void main(String[] args) {
		// Only constructs the client with the command-line arguments, which the constructor hands
		// straight to the superclass.
		new XIMAPosterClient(args);
	}
}

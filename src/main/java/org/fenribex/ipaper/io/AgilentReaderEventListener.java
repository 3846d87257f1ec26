package org.fenribex.ipaper.io;

import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.sigtec.util.DocumentSize;
import org.fenribex.ipaper.transformer.BarcodeTransformer;
import org.fenribex.ipaper.transformer.TileTransformer;

/**
 * This class listens on the AgilentReader device for new barcode events. The
 * barcode is translated into a Position thanks to the given transformer and
 * fired to inform registered classes.
 * 
 * @see org.fenribex.ipaper.transformer.BarcodeTransformer
 * 
 * 
 */
public class AgilentReaderEventListener extends AbstractInputDeviceEventListener
{

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	private BarcodeTransformer transformer = new TileTransformer(DocumentSize.A4_PORTRAIT, 99, 99);

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Creates a new instance of this class and uses the given
	 * <code>transformer</code> to transform a read barcode into a position.
	 * 
	 * @param transformer
	 *            the used BarcodeTransformer.
	 */
	public AgilentReaderEventListener(BarcodeTransformer transformer)
	{

		// Always replaces the TileTransformer default. A null argument is stored as it is.
		this.transformer = transformer;
	}

	// ------------------------------------------------------------------------------------------------------
	// Public Methods inherited from InputDeviceEventListener
	// ------------------------------------------------------------------------------------------------------

	/**
	 * This method is called if a new event is thrown by the registered
	 * AgilentReader. The new position is derived from the read barcode.
	 * 
	 * @param wand
	 *            the event source.
	 * @param event
	 *            the event object.
	 * @see AgilentReader
	 * @see BarcodeTransformer
	 */
	@Override
	public synchronized void inputDeviceEvent(InputDevice wand, InputDeviceEvent event)
	{

		// Only AgilentReaderEvent is expected here; any other event type throws
		// ClassCastException.
		AgilentReaderEvent readerEvent = (AgilentReaderEvent) event;
		// Uses the scan timestamp from the reader event, not the time of conversion. Because the
		// method is synchronized, concurrent events are converted and fired one at a time.
		fireLocationEvent(new TimestampedLocation(transformer.transform(readerEvent
				.getBarcode()), readerEvent.getTimestamp()));
	}
}

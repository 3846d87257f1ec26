package org.fenribex.ipaper.io;

import org.sigtec.input.AbstractInputDeviceEvent;
import org.sigtec.input.InputDeviceEvent;

/**
 * The AgilentReaderEvent is used as an indication of a new barcode. It contains
 * a barcode identifier.
 * 
 * 
 */
public class AgilentReaderEvent extends AbstractInputDeviceEvent implements
		InputDeviceEvent
{

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Is used as an indication that a barcode has been scanned.
	 */
	public final static int NEW_BARCODE = 1;

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	private int type = Integer.MIN_VALUE + 1;

	private String barcode;

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	/**
	 * This constructor takes a String representation of the barcode.
	 * 
	 * @param barcode
	 *            the decoded barcode.
	 */
	public AgilentReaderEvent(String barcode)
	{

		this.barcode = barcode;
		// Always set to NEW_BARCODE, so the MIN_VALUE + 1 initial value is never returned by
		// getEventType.
		type = NEW_BARCODE;
	}

	// ------------------------------------------------------------------------------------------------------
	// Public Event Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Returns the event type of this event, is used as a simple indication
	 * whether the barcode has been read or not.
	 * 
	 * @return the event type.
	 */
	@Override
	public int getEventType()
	{
		
		// Always NEW_BARCODE (1) for events built by this class.
		return type;
	}

	// ------------------------------------------------------------------------------------------------------
	// Getter Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Returns the String representation of the barcode.
	 * 
	 * @return the barcode String representation.
	 * @see AgilentReaderEvent#barcode
	 */
	public String getBarcode()
	{
		
		return barcode;
	}
}

package org.fenribex.ipaper.io;

import java.nio.charset.StandardCharsets;

import org.sigtec.input.AbstractInputDeviceEvent;
import org.sigtec.input.InputDeviceEvent;
import org.sigtec.input.util.InputStreamUtil;

/**
 * The PaperWorksReaderEvent carries one packet read by a PaperWorks reader.
 * The packet is the barcode ID as ASCII text, e.g. "000000012345".
 */
public class PaperWorksReaderEvent extends AbstractInputDeviceEvent implements
		InputDeviceEvent
{

	// ------------------------------------------------------------------------------------------------------
	// Constants
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Is used as an indication that a barcode has been swiped.
	 */
	public final static int NEW_CODE = 1;

	// ------------------------------------------------------------------------------------------------------
	// Instance Variables
	// ------------------------------------------------------------------------------------------------------

	private byte[] data;

	// ------------------------------------------------------------------------------------------------------
	// Constructors
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Creates the event for a packet.
	 * 
	 * @param data
	 *            the packet as read.
	 */
	public PaperWorksReaderEvent(byte[] data)
	{

		this.data = data;
	}

	// ------------------------------------------------------------------------------------------------------
	// Public Event Methods
	// ------------------------------------------------------------------------------------------------------

	@Override
	public int getEventType()
	{

		return NEW_CODE;
	}

	// ------------------------------------------------------------------------------------------------------
	// Getter Methods
	// ------------------------------------------------------------------------------------------------------

	/**
	 * Returns the barcode ID, the packet's text without surrounding blanks
	 * and control characters.
	 * 
	 * @return the barcode ID.
	 */
	public String getCode()
	{

		return new String(data, StandardCharsets.US_ASCII).trim();
	}

	/**
	 * Returns the packet as read.
	 * 
	 * @return the packet.
	 */
	public byte[] getData()
	{

		return data;
	}

	/**
	 * Returns the packet in hexadecimal digits.
	 * 
	 * @return the packet as a string.
	 */
	public String getDataString()
	{

		return InputStreamUtil.byteArrayToHexString(data);
	}

	/**
	 * Returns the time the packet has been read.
	 * 
	 * @return the time in ms.
	 */
	public long getSwipeTime()
	{

		return getTimestamp();
	}
}

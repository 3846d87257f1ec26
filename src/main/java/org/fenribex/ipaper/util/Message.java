/*
 * Holds the fixed text strings this package uses for log and error output, added to those
 * inherited from the base Message class.
 */
package org.fenribex.ipaper.util;

public class Message
		extends org.fenribex.xima.util.Message
{

	// ---------------------------------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------------------------------
	
	public static final String BARCODE_ERROR = "Error reading barcode";
	/**
	 * Lists the ten expected arguments in order; page size and position are in millimetres, the
	 * rest are counts or indices.
	 */
	public static final String TILE_TRANSFORMER_USAGE = "Usage: TileTransformer pageWidth[mm] pageHeight[mm] tileX tileY pageDigits xDigits yDigits pageNo positionX[mm] positionY[mm]";
	public static final String NEW_EVENT = "New event";
	public static final String WRONG_ARGUMENTS = "Wrong Arguments";
	/**
	 * Ends in a colon and a space so the exception detail can be appended directly.
	 */
	public static final String OMS_JDOM_EXCEPTION = "OMS Jdom exception: ";
	
	// ---------------------------------------------------------------------------------

}

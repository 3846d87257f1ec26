package org.fenribex.ipaper.activecomponent.logic;

//-----------------------------------------------------------------------------

/**
 * This active component tries to recognise the screen content.
 */
public class CaptureAndOcr extends CaptureNote {

   //--------------------------------------------------------------------------

}

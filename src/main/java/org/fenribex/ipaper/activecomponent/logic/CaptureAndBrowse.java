package org.fenribex.ipaper.activecomponent.logic;

/**
 * This active component is a special OCR active component.
 */
//-----------------------------------------------------------------------------

public class CaptureAndBrowse extends CaptureAndOcr {

}

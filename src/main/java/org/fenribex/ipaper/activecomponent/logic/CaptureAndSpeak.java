package org.fenribex.ipaper.activecomponent.logic;

//-----------------------------------------------------------------------------

/**
 * This active component is a special OCR active component; it shows the result
 * in a speech synthesis tool (e.g. Openmary).
 */
public class CaptureAndSpeak extends CaptureAndOcr {

}

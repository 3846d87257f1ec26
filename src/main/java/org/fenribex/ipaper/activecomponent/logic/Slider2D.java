package org.fenribex.ipaper.activecomponent.logic;

//-----------------------------------------------------------------------------

/**
 * Move several shapes from its original location.
 */
public class Slider2D extends LinkShape {

}

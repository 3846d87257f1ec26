package org.fenribex.ipaper.activecomponent.logic;

//-----------------------------------------------------------------------------

/**
 * Move a shape from its original location.
 */
public class Slider extends LinkShape {

}

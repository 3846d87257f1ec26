package org.fenribex.ipaper.activecomponent.logic;

/**
 * This class is the skeleton for all active components which need a link from a
 * shape to this active component.
 */
//-----------------------------------------------------------------------------

public abstract class CaptureNote extends LinkShape {

}

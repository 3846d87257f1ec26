package org.fenribex.ipaper.activecomponent.logic;

//-----------------------------------------------------------------------------

/**
 * This active component stores the displayed information to be later extracted.
 */
public class CaptureAndStore extends CaptureNote {

   //--------------------------------------------------------------------------

}

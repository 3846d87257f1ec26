package org.fenribex.ipaper.activecomponent.logic;

/**
 * Resets a tablet paper and breaks specific clicks.
 */
public class InputDeviceReset
{

   //--------------------------------------------------------------------------

}

package org.fenribex.ipaper.activecomponent.logic;

/**
 * The cursor can be used as a mouse on TV. This requires a secondary display.
 * Not implemented at the moment.
 */
public class MouseControl extends LinkShape {

   //--------------------------------------------------------------------------

   @Override
   public void init() {

   }

   //--------------------------------------------------------------------------

}

package org.fenribex.ipaper.anoto;

/**
 * Every getPositionX and getPositionY multiplies by ANOTO_GRID_UNIT, so changing it rescales all
 * positions.
 */
public class Constant
{
   /**
    * grid unit in mm.
    */
   public static double ANOTO_GRID_UNIT = 0.3;
}

package org.fenribex.ipaper.transformer;

import org.sigtec.ink.input.Location;

/**
 * A <code>BarcodeTransformer</code> turns the code read by a barcode reader
 * into a location on a page.
 */
public interface BarcodeTransformer {

  /**
   * Returns the location the barcode stands for, or null if the barcode is
   * not valid.
   * 
   * @param barcode
   *          the barcode as read.
   */
  public Location transform(String barcode);

}

// Stand-in for the missing XML views library: a collection with its members' attributes as an XML
// view.
package org.fenribex.xima.jdom;

import org.xdatabase.om.OMCollection;

/**
 * {@code <view ...>}: like {@link OmsJdomCollection}, with the attributes of every member shown.
 */
public class OmsJdomView extends OmsJdomCollection {

  private static final long serialVersionUID = 1L;

  /**
   * Creates the view of the section starting at member number {@code start} (counted from 1).
   */
  public OmsJdomView(OMCollection collection, int start, int sectionTable) {
    super("view", collection, start, sectionTable, true);
  }
}

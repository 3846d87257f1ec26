// Stand-in for the missing platform library: a thing selectors refer to.
package org.fenribex.iserver.core;

import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;

/**
 * A resource: the target of the selectors that refer to it.
 */
public class Resource extends Entity {

  /**
   * Lets the selector refer to this resource.
   * 
   * @return true if the selector did not refer to it yet
   */
  public boolean addSelector(Selector selector) {
    return IServer.associationRefersTo().add(selector, this);
  }

  /**
   * Ends the selector's reference to this resource.
   */
  public void removeSelector(Selector selector) {
    IServer.associationRefersTo().remove(selector, this);
  }

  /**
   * Returns a new collection of the selectors referring to this resource.
   */
  public OMCollection getSelectors() {
    return IServer.associationRefersTo().rr(this).domain();
  }

  /**
   * Returns a new collection of the selectors of {@link #getSelectors()} whose layer lies between
   * the two layers (inclusive) in the stacking order; a null bound leaves that side open.
   */
  public OMCollection getSelectors(Layer minLayer, Layer maxLayer) {
    OMCollection layers = IServer.collectionLayers();
    int min = (minLayer != null) ? layers.indexOf(minLayer) : 0;
    int max = (maxLayer != null) ? layers.indexOf(maxLayer) : Integer.MAX_VALUE;
    OMCollection result = getWorkspace().createCollection(null, 0, Schema.TYPE_SELECTOR);
    OMIterator iterator = getSelectors().instances();
    while (iterator.hasNext()) {
      Selector selector = (Selector) iterator.nextInstance();
      int index = layers.indexOf(selector.getLayer());
      if (index >= min && index <= max) {
        result.add(selector);
      }
    }
    return result;
  }
}

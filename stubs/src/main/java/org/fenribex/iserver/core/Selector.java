// Stand-in for the missing platform library: a thing that selects a resource, lying on a layer.
package org.fenribex.iserver.core;

/**
 * A selector: it refers to resources (association {@code RefersTo}) and lies on a layer.
 */
public class Selector extends Entity {

  /**
   * Returns the layer the selector lies on.
   */
  public Layer getLayer() {
    return (Layer) getAttributeValue(Schema.SELECTOR_LAYER, false);
  }

  /**
   * Puts the selector on the layer.
   */
  public void setLayer(Layer layer) {
    setAttributeValue(Schema.SELECTOR_LAYER, layer, false);
  }
}

// Stand-in for the missing platform library: a layer selectors lie on.
package org.fenribex.iserver.core;

/**
 * A layer; its position in {@link IServer#collectionLayers()} is its stacking order.
 */
public class Layer extends Entity {
}

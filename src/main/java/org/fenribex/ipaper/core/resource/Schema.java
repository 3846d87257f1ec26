package org.fenribex.ipaper.core.resource;

/**
 * The {@code Schema} class contains all constants to support the mapping of
 * the plugin consisting of the used attributes and types.
 */
public class Schema extends org.fenribex.ipaper.core.Schema {

  // ------------------------------------------------------------------------
  // PUBLIC CONSTANTS
  // ------------------------------------------------------------------------

  /** The type <code>Button</code>. */
  public static final String TYPE_BUTTON = "button";

  /**
   * The attribute {@code selectorShape} specifies the kind of shape that is 
   * needed to be able to be the selector of the button.
   */
  public static final String BUTTON_SELECTOR_SHAPE = "selectorShape";

  /**
   * The attribute {@code fixUri} holds the fix URI that identifies the button.
   */
  public static final String BUTTON_FIX_URI = "fixUri";

  /** The collection {@code MapButtons} holds all buttons of the system. */
  public static final String COLLECTION_MAP_BUTTONS = "MapButtons";
}

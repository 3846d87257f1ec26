package org.fenribex.ipaper.core.resource;

import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.core.resource.ActiveComponent;

/**
 * This class implements the button onto a paper map.
 */
public class Button extends ActiveComponent {

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  /**
   * Returns the type of a button.
   * 
   * @return {@value Type#BUTTON}
   */
  public String getType() {
    // Same string as Schema.TYPE_BUTTON, the type under which buttons are created in Resources.
    return Type.BUTTON;
  }

  /**
   * Sets the type of selector the button fires on.
   * 
   * @param selectorShape
   *          the type of the selector shape.
   */
  public synchronized void setSelectorShape(String selectorShape) {
    setAttributeValue(Schema.BUTTON_SELECTOR_SHAPE, selectorShape, false);
  }

  /**
   * Returns the type of selector of the button.
   * 
   * @return the type of selector to fire on.
   */
  public synchronized String getSelectorShape() {
    return (String) getAttributeValue(Schema.BUTTON_SELECTOR_SHAPE, false);
  }

  /**
   * Sets the uri that is fixed and identifies the button.
   * 
   * @param fixUri
   *          the identity uri of the button.
   */
  public synchronized void setFixUri(OMMime fixUri) {
    setAttributeValue(Schema.BUTTON_FIX_URI, fixUri, false);
  }

  /**
   * Returns the identity URI of the button.
   * 
   * @return a fixed URI which identifies the button.
   */
  public synchronized OMMime getFixUri() {
    return (OMMime) getAttributeValue(Schema.BUTTON_FIX_URI, false);
  }

  /**
   * Returns the name of the button as label extension.
   * 
   * @return the name of the button.
   */
  public synchronized String getLabelExtension() {
    // An empty string when the button has no name.
    return (getName() != null) ? getName() : "";
  }

  // ------------------------------------------------------------------------
  // OBJECT INTERFACE
  // ------------------------------------------------------------------------

  /**
   * Returns the state of the button.
   * 
   * @return a string presentation of the button.
   */
  @Override
  public String toString() {
    InstanceInfo info = new InstanceInfo(this);
    // The active component's own description comes first, followed by the button attributes.
    info.add(super.toString());
    info.add(", ");
    info.addAttribute(Schema.BUTTON_SELECTOR_SHAPE, getSelectorShape());
    info.addAttribute(Schema.BUTTON_FIX_URI, getFixUri());
    return info.toString();
  }

}

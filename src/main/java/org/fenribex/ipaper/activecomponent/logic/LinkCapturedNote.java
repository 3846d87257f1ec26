package org.fenribex.ipaper.activecomponent.logic;

import org.fenribex.iserver.activecomponent.logic.EmptyLogic;

/**
 * Links a captured shape (note) to the active component. To get it's function you
 * may also consider the selector.
 */
public class LinkCapturedNote extends EmptyLogic {

}

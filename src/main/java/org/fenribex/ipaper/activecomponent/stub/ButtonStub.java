package org.fenribex.ipaper.activecomponent.stub;

import java.net.URI;
import java.net.URISyntaxException;

import org.sigtec.util.InstanceInfo;

/**
 * Base class stub for all active components that are used as menu/tool.
 * Currently this stub only provides additional functionality that allows for
 * changing the shape of the selector to reflect the area the button covers. 
 */
public abstract class ButtonStub extends DefaultStub {
	/**
	 * Parameter which holds the selector shape
	 */
	public static final String SELECTOR_SHAPE_PARAMETER = "selectorShape"; 
   
    /**
     * Must keep the same value as SELECTOR_SHAPE_PARAMETER, or external configuration and these
     * accessors would address different parameters.
     */
    private static final String SELECTOR_SHAPE = "selectorShape";
    

    /**
     * Sets the new shape of the on paper selector.
     * 
     * @param selectorShape the shape as string
     */
    public void setSelectorShape(String selectorShape) {
        addParameter(SELECTOR_SHAPE, selectorShape);
    }
    
    /**
     * Retrieves the selector's current shape
     * 
     * @return the shape as string
     */
    public String getSelectorShape() {
        return getParameter(SELECTOR_SHAPE);
    }
    
    /**
     * Parameter which holds the fix location uri
     */
    public static final String FIX_URI_PARAMETER = "fixUri";
    /**
     * Must keep the same value as FIX_URI_PARAMETER for the same reason.
     */
    private static final String FIX_URI = "fixUri";
    
    /**
     * Sets the fix location uri
     */
    public void setFixUri(URI fixUri) {
    	// fixUri must not be null.
    	addParameter(FIX_URI, fixUri.toString());
    }

    /**
     * Retrieves the fix location uri
     * 
     * @return the uri, or <code>null</code> if it is not a valid uri
     */
    public URI getFixUri() {
    	try {
			// Only a syntax error in the stored value is turned into null here.
			return new URI(getParameter(FIX_URI));
		} catch (URISyntaxException e) {
			return null;
		}
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        InstanceInfo info = new InstanceInfo(this);
        info.add(super.toString());
        info.addAttribute(SELECTOR_SHAPE, getSelectorShape());
        // An unparsable stored uri is recorded as null.
        info.addAttribute(FIX_URI, getFixUri());
        return info.toString();
    }
}

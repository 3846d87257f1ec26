package org.fenribex.ipaper.activecomponent.stub;

import java.io.InputStream;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * This stub gets a string from the pen client, which is packed to an http request
 * and sent via the pen client's request sender to the configured uri.
 */
public class LinkCapturedNoteStub extends DefaultStub {

    public static final String LINK_PARAMETER = "linkParameter";
    
	public static final String URI_PARAMETER = "uri";

    private String imageName = null;
    
    private String linkParameter;

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.fenribex.iserver.activecomponent.ActiveComponentStub#init(org.fenribex.iserver
     * .activecomponent.ActiveComponentConfiguration,
     * org.fenribex.iserver.activecomponent.ActiveComponentEvent)
     */
    public void init(ActiveComponentConfiguration config,
            ActiveComponentEvent event) {
        super.init(config, event);

        // Names the POST field that carries the image name.
        linkParameter = getParameter(LINK_PARAMETER);
        
        // check if there is a handoff object available
        Object handoff = PenClient.getInstance().getHandoff();
        // Only a String handoff is used; anything else leaves imageName null, and then no request
        // is sent.
        if (handoff != null && handoff instanceof String) {
            this.imageName = (String) handoff;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.fenribex.iserver.activecomponent.ActiveComponentStub#processEvent(org
     * .fenribex.iserver.activecomponent.ActiveComponentEvent)
     */
    public void processEvent(ActiveComponentEvent event) {
        IPaperEvent ipaperEvent = (IPaperEvent) event;

        // Whether a request is sent or not, this first event ends the stub.
        if (imageName != null) {
        	PostMethod request = new PostMethod(getParameter(URI_PARAMETER));
			request.addParameter(linkParameter, imageName);
            
            InputStream is = PenClient.getInstance().requestSender
                    .sendRequest(request);
            try {
            	System.out.println("Response : " + IOUtils.toString(is));
            } catch (Exception ex) {
            }
        }

        setLastLocation(ipaperEvent.getLocation());
        setDone();
    }

    /**
     * Clears the pen client's handoff object.
     */
    public void finish() {
        // Cleared so a later stub does not link the same image again.
        PenClient.getInstance().setHandoff(null);
    }

    public String getUserAdvice() {
        return "Creates a link  to a venue for an antecedent captured notice." +
        		" Please click on a venue to create the link.";
    }
}

package org.fenribex.ipaper.activecomponent.stub;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.io.IOUtils;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.util.StringTool;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * This stub sends the position clicked on a map, relative to the map,
 * to a map server until the server reports that the location has been found.
 */
public class LocateStub extends ButtonStub {
	
	private static final Logger logger = Logger.getLogger(LocateStub.class.getName());
	
    /** Selector box of the map. */
    private static Rectangle mapSelector;
    
    /** name of the first relocate-parameter */
    private String relocateParameter1;
    
    /** name of the first relocate-parameter */
    public static final String RELOCATE_PARAMETER_1 = "relocateParameter1";
    
    /** name of the second relocate-parameter */
    private String relocateParameter2;
    
    /** name of the second relocate-parameter */
    public static final String RELOCATE_PARAMETER_2 = "relocateParameter2";
    
    /** name of the uri-parameter */
    public static final String URI_PARAMETER = "uri";
    
    /** relative x-value for the map server */
    private String relocateValueX;
    
    /** relative y-value for the map server */
    private String relocateValueY;
    
    /** name of the interesting document */
    private static String DOCUMENT_ID = "Edfest Booklet";
    
    /** number of the interesting page */
    private static int PAGE = 15;
    
    /** flag that is sent by map server in a response when a location is found */
    private final static String LOCATION_FOUND_NOTIFICATION = "LOCATION_FOUND";
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.fenribex.iserver.activecomponent.ActiveComponentStub#init(org.fenribex.iserver.activecomponent.ActiveComponentConfiguration,
	 *      org.fenribex.iserver.activecomponent.ActiveComponentEvent)
	 */
    @Override
	public void init(ActiveComponentConfiguration config,
			ActiveComponentEvent event) {
		
		super.init(config, event);
		
		// The selector must be a Rectangle or the cast fails; null is tolerated and ends the stub
		// on the next event.
		mapSelector = (Rectangle) PenClient.getInstance().requestSender
		.getSelectorForStub(this, getServletPath(), getInitLocation());
		
		if (mapSelector == null)
			logger.log(Level.SEVERE, "Couldn't get a selector for the map!");
		
		relocateParameter1 = getParameter(RELOCATE_PARAMETER_1);
		relocateParameter2 = getParameter(RELOCATE_PARAMETER_2);
		
		// Sent once per init, before any pen event, to the fixUri parameter.
		sendFirstMapRequest();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.fenribex.iserver.activecomponent.ActiveComponentStub#processEvent(org.fenribex.iserver.activecomponent.ActiveComponentEvent)
	 */
	@Override
	public void processEvent(ActiveComponentEvent event) {
		
		TimestampedLocation location = ((IPaperEvent) event).getLocation();
		
		// The first event only records its location; requests start with the second event.
		if(getLastLocation() == null)
			setLastLocation(location);
		else {
			setLastLocation(location);
				
			if(mapSelector == null)
				setDone();
			else {
				// Offsets are relative to the map's top-left corner. Example: pen at (250, 130),
				// minX 200, minY 100 gives "50.0" and "30.0".
				relocateValueX = 
					new Double(location.getPosition().x - mapSelector.getMinX()).toString();
				relocateValueY = 
					new Double(location.getPosition().y - mapSelector.getMinY()).toString();
				
				// Requests are sent only for points inside the map on the document and page named
				// by the constants. Any other point ends the stub and is forwarded.
				if(mapSelector.contains(location.getPosition())
						&& location.getID().equals(DOCUMENT_ID)
						&& location.getPage() == PAGE) {
		
					PenClient.getInstance().playSound("sound.locate");
					sendMapRequest();
				}
				else {
					setDone();
						
					PenClient.getInstance().processListenerEvent((IPaperEvent) event);
				}
			}
		}
	}

	public void finish() {
		// do nothing
	}

    public String getUserAdvice() {
        return "Click on the location you think you are.";
    }
	
	private void sendFirstMapRequest() {
		PostMethod request = new PostMethod(getFixUri().toString());

		InputStream is = PenClient.getInstance().requestSender
			.sendRequest(request);

		try {
			System.out.println("Response on first request: "
					+ IOUtils.toString(is));
		} catch (Exception ex) {
			
		}
	}
	
	private void sendMapRequest() {
		PostMethod request = new PostMethod(getParameter(URI_PARAMETER));

		// The parameter names come from configuration read at init.
		request.addParameter(relocateParameter1, relocateValueX);
		request.addParameter(relocateParameter2, relocateValueY);

		InputStream is = PenClient.getInstance().requestSender
			.sendRequest(request);

		try {
			String result = IOUtils.toString(is);
			logger.log(Level.INFO, "Server response : " + result);
			
			// Only a response mentioning LOCATION_FOUND_NOTIFICATION ends the stub; otherwise it
			// stays active for further clicks.
			if(StringTool.contains(result, LOCATION_FOUND_NOTIFICATION, " "))
				// a location has been found,
				// there is no need to try to use this stub again
				setDone();
		} catch (IOException ioe) {
			// A failed read is only logged, and the stub stays active.
			logger.log(Level.SEVERE, ioe.getMessage());
		}
	}
}

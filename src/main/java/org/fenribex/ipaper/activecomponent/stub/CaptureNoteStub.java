package org.fenribex.ipaper.activecomponent.stub;

import java.awt.Shape;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.Note;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDevice;
import org.sigtec.input.util.BufferedInputDeviceTool;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * {@link CaptureNoteStub} provides the base functionality to handle captured note.
 */
public abstract class CaptureNoteStub extends DefaultStub {

	private static final Logger LOGGER = Logger
			.getLogger(CaptureNoteStub.class.getName());

	private static final String CAPTURE_STARTED = "Capture started...";
	private static final String CAPTURE_FINISHED = "Capture finished.";
	private static final String NO_CAPTURE_AREA = "Could not find the related capture area!";
	private static final String USER_ADVICE = "Basic functionality to capture a note";
	
	/** Timeout before a note is handled */
	public static final String PARAMETER_NOTE_TIMEOUT = "noteTimeout";
	
    /**
     * Passed unchanged to every getNote call.
     */
    private static final int MAX_TRACE_TIME = 35;

    /**
     * Defaults to Integer.MAX_VALUE, so without the parameter no intermediate note is handled
     * while the pen is in the area; all ink is handled once in finish.
     */
    private int noteTimeout;
    
    /**
     * Start of the ink not yet handed to handleNote.
     */
    private long startTime = 0;
    private long lastRequestTime = 0;

    // The document this stub is currently working on
    private String document;

    // The page this stub is currently working on
    private int page;

    /**
     * Static, so every CaptureNoteStub sees the area set by the most recent init.
     */
    private static Shape captureArea;

    /**
     * @see org.fenribex.iserver.activecomponent.ActiveComponentStub#init(org.fenribex.iserver.activecomponent.ActiveComponentConfiguration,
     *      org.fenribex.iserver.activecomponent.ActiveComponentEvent)
     */
    public void init(ActiveComponentConfiguration config,
            ActiveComponentEvent event) {
        // Runs first because getInitLocation and getServletPath below read the init event and
        // configuration.
        super.init(config, event);
        LOGGER.log(Level.INFO, CAPTURE_STARTED);
        
        // Init the note timeout
        initNoteTimeout();

        // note capture starts at the pen client's last request time
        this.startTime = PenClient.getInstance().getLastRequestTime();

        // last known request time at the start is the capture start time
        this.lastRequestTime = startTime;

        // remember the document and page the capture takes place on
        this.document = getInitLocation().getID();
        this.page = getInitLocation().getPage();

        // get the selector for this stub
        captureArea = PenClient.getInstance().requestSender
                .getSelectorForStub(this, getServletPath(), getInitLocation());
    }

    public Shape getCaptureArea() {
        return captureArea;
    }

    /**
     * Handles the captured ink while the pen stays in the capture area. When
     * the pen leaves the capture area, the stub is done and the event is
     * passed on to the pen client.
     * 
     * @see org.fenribex.iserver.activecomponent.ActiveComponentStub#processEvent(org.fenribex.iserver.activecomponent.ActiveComponentEvent)
     */
    public synchronized void processEvent(ActiveComponentEvent event) {
        // acceptEvent only admits IPaperEvents carrying a location, so these casts rely on that
        // filter.
        TimestampedLocation location = ((IPaperEvent) event).getLocation();
        BufferedInputDevice reader = ((IPaperEvent) event).getInputDevice();

        // get the current request time
        long currentTime = location.getTimestamp();

        // Without a capture area no ink can be attributed, so the stub ends at once.
        if (captureArea != null) {

            // are we still in the capture area?
            if (captureArea.contains(location.getPosition())
                    && location.getID().equals(document)
                    && location.getPage() == page) {
                // A pause longer than noteTimeout closes the current note. Example: timeout 2000,
                // last 10000, now 12500 handles ink up to 12499, and 12500 starts the next note.
                if (currentTime - lastRequestTime > noteTimeout) {
                    // retrieve the captured ink
                    handleNote(document, page, BufferedInputDeviceTool.getNote(reader,
                            startTime, currentTime - 1, MAX_TRACE_TIME));

                    // prepare for the next request
                    startTime = currentTime;
                }

                // the current capture area is valid for now at least
                lastRequestTime = currentTime;
            } else {
                // prepare for the next cycle, the new location's time has to
                // get started separately
                lastRequestTime = currentTime - 1;

                // the normal stroke has ended
                setDone();

                // Called after setDone, so the location that left the area is passed on to the pen
                // client instead of being lost.
                PenClient.getInstance().processListenerEvent((IPaperEvent) event);
            }
        } else {
            LOGGER.log(Level.SEVERE, NO_CAPTURE_AREA);
            setDone();
        }
    }

    /**
     * Receives the document and page fixed at init, even if the pen moved elsewhere.
     */
    public abstract void handleNote(String docID, int page, Note note);

    
    /**
     * Initializes the note request timeout.
     */
    private void initNoteTimeout() {
    	this.noteTimeout = getParameterInteger(PARAMETER_NOTE_TIMEOUT, Integer.MAX_VALUE);
    }
    
    /**
     * Handles the ink from the last note boundary up to the location that ended the stub,
     * which belongs to the next component; this is the only handleNote call when no pause
     * exceeded the timeout.
     */
    public void finish() {
        handleNote(document, page, BufferedInputDeviceTool.getNote(getInputDevice(),
        		startTime, lastRequestTime, MAX_TRACE_TIME));
        LOGGER.log(Level.INFO, CAPTURE_FINISHED);
    }
    
    public String getUserAdvice() {
        return USER_ADVICE;
    }

}

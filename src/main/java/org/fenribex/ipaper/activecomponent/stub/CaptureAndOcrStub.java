package org.fenribex.ipaper.activecomponent.stub;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.Note;
import org.sigtec.ink.recognition.MyScript;
import org.sigtec.ink.recognition.Recogniser;
import org.sigtec.ink.recognition.Result;

/**
 * 
 * <p>
 * Performs OCR (optical character recognition) on the given note, and calls the
 * {@link #handleText(String)} method with the recognised text.
 * </p>
 * 
 */
public abstract class CaptureAndOcrStub extends CaptureNoteStub {

	private static final Logger LOGGER = Logger.getLogger(CaptureAndOcrStub.class.getName());
	
	/** The minimum capture length (in mm) in X and Y direction to be considered
	 * as a note. If the note does not have at least this length, it will not be handled.
	 */
	private static final int MIN_CAPTURE_LENGTH = 3;
	
	private static final String RECOGNISED_TEXT = "Recognised text = "; 
	private static final String ADVICE = "This is a note area. Please fill in your memos or comments.";
	

	/* (non-Javadoc)
	 * 
	 * @see
	 * org.fenribex.ipaper.activecomponent.stub.CaptureNoteStub#handleNote(java
	 * .lang.String, int, org.sigtec.ink.Note)
	 */
	@Override
	public void handleNote(String docID, int page, Note note) {
		// Both width and height must strictly exceed the minimum, so a note exactly 3 wide or a
		// single straight line is not recognised.
		if (note.getBounds2D().getWidth() > MIN_CAPTURE_LENGTH 
				&& note.getBounds2D().getHeight() > MIN_CAPTURE_LENGTH) {
			// A fresh recogniser is built for every note, loaded with two resources, and destroyed
			// right after recognising.
			Recogniser recogniser = new Recogniser();
			recogniser.loadResource(MyScript.getResource("en_GB/en_GB-ak-cur.res"));
			recogniser.loadResource(MyScript.getResource("en_GB/en_GB-lk-text.res"));
			Result result = recogniser.recognise(note);
			recogniser.destroy();
			// This logs the Result object itself, while handleText only receives its text.
			LOGGER.log(Level.INFO, RECOGNISED_TEXT + result);
			handleText(result.getText());
		}
		else {
			LOGGER.log(Level.INFO, "Capture area too small (width = " 
					+ note.getBounds2D().getWidth()  
					+ ", height = " + note.getBounds2D().getHeight() + ")."
					+ " The min area is " 
					+ MIN_CAPTURE_LENGTH + "x" + MIN_CAPTURE_LENGTH + "mm");
		}
	}
	
	/**
	 * Called only for notes that passed the size check, with the recognised text.
	 */
	public abstract void handleText(String text);
	
    /* (non-Javadoc)
     * @see org.fenribex.ipaper.activecomponent.stub.CaptureNoteStub#getUserAdvice()
     */
    @Override
    public String getUserAdvice() {
        return ADVICE;
    }

}

package org.fenribex.ipaper.activecomponent.stub;

import org.sigtec.voice.TTSEngine;

/**
 * 
 * <p>
 * Captures a note, performs OCR and sends the recognised text to a
 * text-to-speech engine.
 * </p>
 * 
 */
public class CaptureAndSpeakStub extends CaptureAndOcrStub {
	
	private static final String ADVICE = "This is a note area. All comments are captured, recognised and sent to a" +
    	" text-to-speech engine.";
	
	/* (non-Javadoc)
	 * @see org.fenribex.ipaper.activecomponent.stub.CaptureAndOcrStub#handleText(java.lang.String)
	 */
	@Override
	public void handleText(String text) {
		// Passes the recognised text to the shared engine instance.
		TTSEngine.getInstance().setContent(text, true);
	}

    /* (non-Javadoc)
     * @see org.fenribex.ipaper.activecomponent.stub.CaptureAndOcrStub#getUserAdvice()
     */
    @Override
    public String getUserAdvice() {
        return ADVICE;
    }

}

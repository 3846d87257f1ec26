package org.fenribex.ipaper.activecomponent.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.sigtec.net.Browser;

/**
 * <p>
 * Captures a note, performs OCR and opens the given url containing the recognised text.
 * </p>
 */
public class CaptureAndBrowseStub extends CaptureAndOcrStub {

	private static final String ADVICE = "This is a note area. All comments are captured, recognised and integrated into a" +
    	"browser request.";
	
	public static final String PARAMETER_URI = "uri";
	public static final String URI_TEXT_PLACEHOLDER = "%CAPTURED_TEXT%";
	
	/* (non-Javadoc)
	 * @see org.fenribex.ipaper.activecomponent.stub.CaptureAndOcrStub#handleText(java.lang.String)
	 */
	@Override
	public void handleText(String text) {
		// String.replace swaps every occurrence of the placeholder literally, without regex, for the
		// URL-encoded text; a uri without the placeholder opens unchanged.
		Browser.openURL(
				getParameter(PARAMETER_URI).replace(URI_TEXT_PLACEHOLDER, URLEncoder.encode(text, StandardCharsets.UTF_8))
			);
	}
	
    /* (non-Javadoc)
     * @see org.fenribex.ipaper.activecomponent.stub.CaptureAndOcrStub#getUserAdvice()
     */
    @Override
    public String getUserAdvice() {
        return ADVICE;
    }

}

package org.fenribex.ipaper.activecomponent.stub;

import java.awt.geom.Rectangle2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.Note;
import org.sigtec.ink.NoteTool;
import org.sigtec.util.MIME;

/**
 * 
 * <p>
 * Captures real ink and maps it into the note area. The note bounds can be
 * detected automatically, can be set to the page size, or to the capture area
 * the user is drawing. Furthermore the stroke can be scaled.
 * </p>
 * 
 */
public class CaptureAndStoreStub extends CaptureNoteStub {

	private static final Logger LOGGER = Logger.getLogger(CaptureAndStoreStub.class.getName());
	
	private static final String ADVICE = "This is a note area. Please fill in your memos or comments.";

	private static final String INCORRECT_CROP_VALUE = "An incorrect value has been provided for the crop parameter: '";
	private static final String INCORRECT_CROP = "Incorrect crop value: '";

	
	/** Parameter name for the crop mode */
	public static final String PARAMETER_CROP = "crop";
	
	/** Parameter name for the file-name of the stored file */
	public static final String PARAMETER_FILENAME = "filename";
	
	/** Parameter name for the image format of the stored image */
	public static final String PARAMETER_FORMAT = "format";
	
	/** Parameter name for the path of the stored file */
	public static final String PARAMETER_PATH = "path";
	
	/** Parameter name for the scale of the stored file */
	public static final String PARAMETER_SCALE = "scale";
	
	/** Parameter if the original vector file should be stored additionally */
	public static final String PARAMETER_STORE_ORIGINAL = "storeOriginal";
	
	/** Parameter if a timestamp should be appended to the file-name */
	public static final String PARAMETER_TIMESTAMP = "timestamp";

	/** Parameter value to use the page as crop parameter */
	public static final String PARAMETER_VALUE_CROP_PAGE = "page";
	
	/** Parameter value to use the capture area as crop parameter */
	public static final String PARAMETER_VALUE_CROP_CAPTURE_AREA = "captureArea";
	
	/** Parameter value to determine the crop area automatically */
	public static final String PARAMETER_VALUE_CROP_AUTO = "auto";

	/** The default image format (JPEG) */
	public static final int DEFAULT_FORMAT = 16;

	/** The default path for the stored file */
	public static final String DEFAULT_PATH = "./";

	/** The default filename for the stored file */
	public static final String DEFAULT_FILENAME = "note";

	/** The default scale for the stored image */
	public static final double DEFAULT_SCALE = 1.0;

	/** The default crop-mode */
	public static final String DEFAULT_CROP = PARAMETER_VALUE_CROP_AUTO;


	/**
	 * Enumeration of all crop modes
	 */
	public static enum Crop {
		/**
		 * Built from the case-sensitive strings PARAMETER_VALUE_CROP_* in getCrop.
		 */
		PAGE,
		CAPTURE_AREA,
		AUTO;
	}

	
	/**
	 * Returns the image format used to store the image
	 * @return The int of the image format specified in {@link MIME}
	 */
	public int getFormat() {
		// A format name that MIME does not know (-1) falls back to DEFAULT_FORMAT instead of
		// failing.
		String format = getParameterString(PARAMETER_FORMAT, MIME.toString(DEFAULT_FORMAT));
		int result = MIME.toMime(format);
		return (result != -1)?result:DEFAULT_FORMAT;
	}

	/**
	 * Returns the path to store the resulting files
	 * @return The path
	 */
	public String getPath() {
		return getParameterString(PARAMETER_PATH, DEFAULT_PATH);
	}
	
	/**
	 * Returns the file-name for the resulting file
	 * @return The file-name
	 */
	public String getFilename() {
		return getParameterString(PARAMETER_FILENAME, DEFAULT_FILENAME);
	}

	/**
	 * Returns if the timestamp should be set in the file-name
	 * @return <code>true</code> if you want to have the timestamp else <code>false</code>.
	 */
	public boolean getTimestamp() {
		return getParameterBoolean(PARAMETER_TIMESTAMP);
	}
	
	/**
	 * Returns the scale of the resulting image.
	 * 1.0 means no scaling, 2.0 means scaled to double size.
	 * @return The scale.
	 */
	public double getScale() {
		return getParameterDouble(PARAMETER_SCALE, DEFAULT_SCALE);
	}
	
	/**
	 * If or if not the original vector file should be stored additionally.
	 * @return <code>true</code> if the original file should be stored else <code>false</code>.
	 */
	public boolean getStoreOriginal() {
		return getParameterBoolean(PARAMETER_STORE_ORIGINAL);
	}
	
	/**
	 * Returns the crop mode specified in parameter {@value #PARAMETER_CROP}.
	 * Possible values are:
	 * <ul>
	 * <li>page: No crop</li>
	 * <li>{@value #PARAMETER_VALUE_CROP_CAPTURE_AREA}: Crop with the capture area</li>
	 * <li>{@value #PARAMETER_VALUE_CROP_AUTO}: Automatically crop the result</li>
	 * </ul>
	 * @return the crop mode, or <code>null</code> for an unknown value
	 */
	public Crop getCrop() {
		// Comparison is case-sensitive, so "Page" or "AUTO" count as unknown and yield null.
		String crop = getParameterString(PARAMETER_CROP, DEFAULT_CROP);
		if (crop.equals(PARAMETER_VALUE_CROP_PAGE)) {
			return Crop.PAGE;
		}
		else if (crop.equals(PARAMETER_VALUE_CROP_CAPTURE_AREA)) {
			return Crop.CAPTURE_AREA;
		}
		else if (crop.equals(PARAMETER_VALUE_CROP_AUTO)) {
			return Crop.AUTO;
		}
		else {
			LOGGER.log(Level.SEVERE, INCORRECT_CROP_VALUE + crop + "'");
			return null;
		}
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.fenribex.ipaper.activecomponent.stub.CaptureNoteStub#handleNote(java
	 * .lang.String, int, org.sigtec.ink.Note)
	 */
	@Override
	public void handleNote(String docID, int page, Note note) {
		// Get export properties
		double scale = getScale();
		// All settings are read up front. An unknown crop mode is only rejected after the XML
		// export and scaling, so the original can still be stored.
		Crop crop = getCrop();
		int format = getFormat();
		
		// Get file name
		String filename = createFilename();
		
		// Save original .xml vector file
		if (getStoreOriginal()) {
			// Exported before scaling, so the stored vector file keeps the unscaled strokes. It
			// shares the base file name with the image and differs only in extension.
			NoteTool.exportXML(note, filename + "." + MIME.getExtension(3));
		}
		
		// Scale the note
		if (scale != 1.0) {
			// Applied before any image export, so every crop mode exports the scaled note.
			note.scale(scale);
		}
		// Unknown crop mode, nothing to export
		if (crop == null) {
			// Switching on a null enum throws NullPointerException, so the unknown mode has to be
			// caught before the switch.
			LOGGER.log(Level.SEVERE, INCORRECT_CROP + crop);
			return;
		}
		// Export file
		switch (crop) {
			case PAGE:
				handleNotePage(note, format, filename);
				break;
			case CAPTURE_AREA:
				handleNoteCaptureArea(note, scale, format, filename);
				break;
			case AUTO:
				handleNoteAuto(note, format, filename);
				break;
			default:
				LOGGER.log(Level.SEVERE, INCORRECT_CROP + crop);
		}
	}
	
	/**
	 * Handling the note uncropped, in page coordinates: the image starts at the page's origin and
	 * reaches to the ink's far corner.
	 * @param note
	 * @param format
	 * @param filename
	 */
	private void handleNotePage(Note note, int format, String filename) {
		Rectangle2D ink = note.getBounds2D();
		Rectangle2D bounds = new Rectangle2D.Double(0, 0, ink.getMaxX(), ink.getMaxY());
		switch (format) {
		default:
			// JPEG
			if (format == 16) {
				NoteTool.exportJPEG(note, bounds, filename + "." + MIME.getExtension(16));
			}
		}
	}
	
	/**
	 * Handling the note only in the capture area.
	 * @param note
	 * @param format
	 * @param filename
	 */
	private void handleNoteCaptureArea(Note note, double scale, int format, String filename) {
		// The capture area is in unscaled coordinates, so it is scaled like the note. Example:
		// area at (10, 20), 30 x 40, with scale 2 becomes (20, 40), 60 x 80.
		Rectangle2D captureArea = getCaptureArea().getBounds2D();
		Rectangle2D bounds = new Rectangle2D.Double(
				captureArea.getX() * scale,
				captureArea.getY() * scale,
				captureArea.getWidth() * scale,
				captureArea.getHeight() * scale);
		switch (format) {
		default:
			// JPEG
			if (format == 16) {
				NoteTool.exportJPEG(note, bounds, filename + "." + MIME.getExtension(16));
			}
		}
	}
	/**
	 * Handling the note auto, which determines the crop area automatically.
	 * @param note
	 * @param format
	 * @param filename
	 */
	private void handleNoteAuto(Note note, int format, String filename) {
		switch (format) {
		default:
			// JPEG
			if (format == 16) {
				// No bounds are passed here, so the crop is left to NoteTool.
				NoteTool.exportJPEG(note, filename + "." + MIME.getExtension(16));
			}
		}
	}

	/**
	 * The path is prepended as is, so it needs its trailing separator; the default gives "./note",
	 * or "./note_<millis>" with timestamp. Callers add the extension.
	 */
	private String createFilename() {
		// Create filename for the file to store
		String filename = getPath() + getFilename();
		if (getTimestamp()) {
			filename += "_" + System.currentTimeMillis();
		}
		return filename;
	}

	
	
    /* (non-Javadoc)
     * @see org.fenribex.ipaper.activecomponent.stub.CaptureNoteStub#getUserAdvice()
     */
    @Override
    public String getUserAdvice() {
        return ADVICE;
    }

}

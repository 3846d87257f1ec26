package org.fenribex.ipaper.input;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.List;

import org.sigtec.graphix.ImageToolkit;
import org.sigtec.ink.Note;
import org.sigtec.ink.Point;
import org.sigtec.ink.Trace;
import org.sigtec.ink.TraceTool;
import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.ink.jdom.JdomNote;
import org.sigtec.ink.svg.SVGTool;
import org.sigtec.input.BufferedInputDeviceEventListener;
import org.sigtec.input.InputHandler;
import org.sigtec.input.util.CaptureTool;
import org.sigtec.jdom.JdomDocument;
import org.sigtec.util.FileHandler;
import org.fenribex.ipaper.jdom.JdomIPaper;

/**
 * Collects pen locations and, after a pause, writes the buffered capture as an iPaper note and as
 * an SVG of its traces under ./capture/. Both files have fixed names, so each capture overwrites
 * the last. The traces are also drawn as a JPEG into the file given to the constructor.
 */
public class CaptureTestHandler implements InputHandler {

	/**
	 * Time bound given to TraceTool.detectTraces when it splits the captured points into traces.
	 */
	private static final int MAX_TRACE_TIME = 70;

	private String filename;

	public CaptureTestHandler(String file) {
		filename = file;
	}

	/**
	 * Means no location has arrived yet, or a capture was just written.
	 */
	private static final long INIT = -1;

	private long lastRequest = INIT;

	public synchronized void handle(Object invoker,
			TimestampedInputEvent timestampedEvent) {

		if (timestampedEvent instanceof TimestampedLocation) {
			// For testing:
			// create a note out of the captured locations, write the note
			// to disk and restart the capture-process
			TimestampedLocation location = (TimestampedLocation) timestampedEvent;
			// Every location requires this invoker type; any other invoker fails the cast.
			BufferedInputDeviceEventListener bufferedReader = (BufferedInputDeviceEventListener) invoker;
			System.out.print(".");
			// A gap of more than 3000 between consecutive timestamps ends a capture. The location
			// arriving after the gap triggers the write.
			if (((lastRequest != INIT) // there is at least one input
					&& ((location.getTimestamp() - lastRequest) > 3000))) {

				lastRequest = INIT; // reset to initial value

				// get the last capture
				List<TimestampedLocation> capturedLocations = bufferedReader
						.getLocations();

				// empty the buffer, so the next capture holds its own points only
				bufferedReader.reset();

				System
						.out.println("Number of captured points = "
								+ capturedLocations.size());

				// build the traces from the captured points.
				List<Trace> capturedTraces = TraceTool.detectTraces(CaptureTool
						.toPoints(capturedLocations), MAX_TRACE_TIME);

				System.out.println("Number of traces = "
						+ capturedTraces.size());

				// now create a note out of the traces.
				Note note = new Note(capturedTraces);
				note.scale(20, 20);
				note.moveTo(10, 10);
				note.interpolate();
				note.render();

				// create the jdom-document out of the note.
				JdomDocument ipaperDocument = new JdomIPaper();
				ipaperDocument.setContent(new JdomNote(note));

				// write the note to a file.
				FileHandler.writeFile("./capture/", "capture.xml",
						ipaperDocument.toXml());

				// write the traces as svg file:
				FileHandler.writeFile("./capture/", "test.svg", SVGTool
						.createDocument(capturedTraces).toXml());

				// draw the traces as image into the capture file.
				drawTraces(capturedTraces);
			}
			// Set for every location, including the one that triggered a write, so the next gap is
			// measured from it.
			lastRequest = location.getTimestamp();
		}
	}

	private void drawTraces(List<? extends Trace> traces) {

		Rectangle2D bounds = TraceTool.getBounds2D(traces);
		// The image reaches the far edge of the bounds plus one pixel, with the origin kept at
		// 0,0. For example, x=5 and width=10.4 give a width of 16.
		int width = (int) Math.round(bounds.getX() + bounds.getWidth()) + 1;
		int height = (int) Math.round(bounds.getY() + bounds.getHeight()) + 1;
		BufferedImage result = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = result.createGraphics();

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLUE);
		g.setStroke(new BasicStroke(2));

		for (Trace trace : traces) {
			drawPoints(g, trace.getPoints());
		}

		writeToFile(result);
	}

	private void writeToFile(BufferedImage image) {
		try {
			File file = new File(filename);
			ImageToolkit.writeJPEG(image, new FileOutputStream(file), 72);
		} catch (FileNotFoundException e) {
			System.out.println(e);
		}
	}

	private void drawPoints(Graphics2D g, List<? extends Point> points) {
		// A single point is drawn as a zero-length line. The next branch only sees two or more
		// points, and an empty list draws nothing.
		if (points.size() == 1) {
			Point point = points.get(0);
			g.setStroke(new BasicStroke(getWidth(point.getForce())));
			g.drawLine((int) point.x, (int) point.y, (int) point.x,
					(int) point.y);
		} else if (points.size() >= 1) {
			Iterator<? extends Point> spline = points.iterator();
			Point last = spline.next();
			while (spline.hasNext()) {
				Point current = spline.next();
				g.setStroke(new BasicStroke(getWidth(current.getForce())));
				g.drawLine((int) last.x, (int) last.y, (int) current.x,
						(int) current.y);
				last = current;
			}
		}
	}

	/**
	 * Force is ignored, so every segment is 2 wide.
	 */
	private float getWidth(double force) {
		return 2.0f;
	}

}

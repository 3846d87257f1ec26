/*
 * Turns codes from the eight-page reader into locations on document 33. It derives the paper page
 * and the tile shift from the pen page, maps the shifted point through the TileMapper and fires a
 * timestamped location.
 */
package org.fenribex.ipaper.io;

import java.awt.Point;

import net.paperplusplus.pendriver.NewCodeEvent;

import org.sigtec.ink.input.Location;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.mapper.TileMapper;

public class InductiveReader4EventListener extends
		AbstractInputDeviceEventListener {

	private static final int X_OFFSET = 103;

	private static final int Y_OFFSET = 15;

	private TileMapper tileMapper;

	private static final String DOCUMENT_ID = "33";

	public InductiveReader4EventListener(TileMapper tileMapper) {
		this.tileMapper = tileMapper;
	}

	public synchronized void inputDeviceEvent(InputDevice device,
			InputDeviceEvent event) {
		InductiveReader4Event e = (InductiveReader4Event) event;
		NewCodeEvent codeEvent = e.getNewCodeEvent();
		
		// four pen pages form one paper page, arranged as a 2x2 grid of tiles
		int page = codeEvent.page / 4 + 2;
		// Example: pen page 7 gives paper page 7 / 4 + 2 = 3 and 7 % 4 = 3, so offset and line are
		// shifted by 103 and 15; pen page 4 gives paper page 3 with no shift.
		int x = codeEvent.page % 4 == 1 || codeEvent.page % 4 == 3 ? X_OFFSET
				+ codeEvent.offset : codeEvent.offset;
		int y = codeEvent.page % 4 == 2 || codeEvent.page % 4 == 3 ? Y_OFFSET
				+ codeEvent.line : codeEvent.line;
		Point position = tileMapper.transform(x, y);

		Location loc = new Location(DOCUMENT_ID, page, position, device
				.toString());

		this.fireLocationEvent(new TimestampedLocation(loc, e.getTimestamp()));
	}
}

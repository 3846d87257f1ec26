/*
 * Turns codes from the single-page inductive reader into locations. The code's offset and line go
 * through the TileMapper as x and y, and the result is fired as a timestamped location on page 1
 * of document 01, labelled with the device's string form.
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

public class InductiveReaderEventListener extends AbstractInputDeviceEventListener {
	
	private TileMapper tileMapper;
	
	private static final String DOCUMENT_ID = "01";
	
	public InductiveReaderEventListener(TileMapper tileMapper) {
		this.tileMapper = tileMapper;
	}
	
	public synchronized void inputDeviceEvent(InputDevice device, InputDeviceEvent event) {
		InductiveReaderEvent e = (InductiveReaderEvent)event;
		
		NewCodeEvent codeEvent = e.getNewCodeEvent();
		
		Point position = tileMapper.transform(codeEvent.offset, codeEvent.line);
		
		Location location = new Location(DOCUMENT_ID,1,position,device.toString());
		
		fireLocationEvent(new TimestampedLocation(location,e.getTimestamp()));
		return;
	}

}

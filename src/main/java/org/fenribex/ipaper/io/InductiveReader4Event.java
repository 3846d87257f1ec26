/*
 * Subtype that marks codes from the eight-page reader; it adds no data.
 */
package org.fenribex.ipaper.io;

import net.paperplusplus.pendriver.NewCodeEvent;

public class InductiveReader4Event extends InductiveReaderEvent {

	public InductiveReader4Event(NewCodeEvent event) {
		super(event);
	}
}

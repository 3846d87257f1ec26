// Stand-in for the missing pen driver (net.paperplusplus.pendriver): a device, so a plain stand-in
// reading prepared input.
package net.paperplusplus.pendriver;

/**
 * One code read by the pen: the page and the position (offset, line) on it.
 */
public class NewCodeEvent {

	/** The page number. */
	public int page;

	/** The offset along the line. */
	public int offset;

	/** The line number. */
	public int line;

	/**
	 * @param page the page number
	 * @param offset the offset along the line
	 * @param line the line number
	 */
	public NewCodeEvent(int page, int offset, int line) {
		this.page = page;
		this.offset = offset;
		this.line = line;
	}
}

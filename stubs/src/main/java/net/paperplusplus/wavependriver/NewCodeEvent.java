// Stand-in for the missing wave pen driver (net.paperplusplus.wavependriver): a device, so a plain
// stand-in reading prepared input.
package net.paperplusplus.wavependriver;

/**
 * One code read by the pen: the page and the position (column, line) on it.
 */
public class NewCodeEvent {

	/** The page number. */
	public int page;

	/** The column number. */
	public int column;

	/** The line number. */
	public int line;

	/**
	 * @param page the page number
	 * @param column the column number
	 * @param line the line number
	 */
	public NewCodeEvent(int page, int column, int line) {
		this.page = page;
		this.column = column;
		this.line = line;
	}
}

// Stand-in for the missing wave pen driver (net.paperplusplus.wavependriver): a device, so a plain
// stand-in reading prepared input.
package net.paperplusplus.wavependriver;

/**
 * Receives the codes the pen reads.
 */
public interface NewCodeListener {

	/**
	 * Called on the driver's thread for each code read.
	 * 
	 * @param event the code
	 */
	void newCode(NewCodeEvent event);
}

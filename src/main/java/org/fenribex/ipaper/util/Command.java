/*
 * Adds two short command codes, for search and batch, to the command constants inherited from the
 * server-level Command class.
 */
package org.fenribex.ipaper.util;

public class Command
		extends org.fenribex.iserver.util.Command
{

	// ---------------------------------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------------------------------

	// General commands
	public static final String SEARCH			= "SE";
	public static final String BATCH			= "BA";
	
	// ---------------------------------------------------------------------------------

}

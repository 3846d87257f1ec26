/*
 * JDOM document whose root element is named by ROOT_TAG.
 */
package org.fenribex.ipaper.jdom;

import org.sigtec.jdom.JdomDocument;

public class JdomIPaper
		extends JdomDocument
{

	// ---------------------------------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------------------------------

	public static final String ROOT_TAG = "ipaper";

	// ---------------------------------------------------------------------------------

	public JdomIPaper()
	{
		// The superclass receives the fixed tag, so every instance is built around an element
		// named "ipaper".
		super(ROOT_TAG);
	}

	// ---------------------------------------------------------------------------------

}

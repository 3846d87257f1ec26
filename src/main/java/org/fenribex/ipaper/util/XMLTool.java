/*
 * Rebuilds a java.awt.Shape from its XML text. The string is parsed by one shared SAXBuilder set
 * up in the static block. The first child of the root element names the shape, JdomFactory maps
 * that name to an unmarshaler class name, and that class's static getShape(Element) is called
 * reflectively. Parse, lookup and reflection failures end in a null return.
 */
package org.fenribex.ipaper.util;

import java.awt.Shape;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.fenribex.iserver.jdom.JdomFactory;
import org.xml.sax.InputSource;

public class XMLTool
{

	private static final Logger				LOGGER					= Logger.getLogger(XMLTool.class.getName());
	private static String					METHOD_GET_SHAPE		= "getShape";
	/**
	 * Static and shared by every call, so the setup below applies to all parses.
	 */
	private static SAXBuilder				builder					= new SAXBuilder();

	static {
		// Elements are created through the sigtec id Factory rather than the default JDOM factory.
		builder.setFactory(new Factory());
		builder.setIgnoringElementContentWhitespace(true);
		// do not resolve external entities in the parsed input
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	}

	public static Shape getShape(String xmlRepresentation)
	{
		// getBytes() encodes with the platform default charset, so non-ASCII text is read back
		// correctly only where the parser decodes it the same way.
		final InputSource is = new InputSource(new ByteArrayInputStream(xmlRepresentation.getBytes()));
		Document document;
		try {
			document = builder.build(is);
			// Only the first child counts; with no children, get(0) throws
			// IndexOutOfBoundsException, which is not caught here.
			final Element shape = (Element) document.getRootElement().getChildren().get(0);
			final Class c = Class.forName(JdomFactory.getUnmarshaler(shape.getName()));
			final Class classArray[] = { Element.class };

			Method m = null;
			Shape result = null;

			try {
				m = c.getMethod(METHOD_GET_SHAPE, classArray);
			} catch (final NoSuchMethodException e) {
				LOGGER.log(Level.SEVERE, "", e);
				return null;
			}
			try {
				// The null target means getShape must be static on the unmarshaler class.
				result = (Shape) m.invoke(null, shape);
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final InvocationTargetException e) {
				e.printStackTrace();
			}
			// Still null if the invocation failed, since both catches above only print the trace.
			return result;

		} catch (final JDOMException e) {
			LOGGER.log(Level.SEVERE, "", e);
		} catch (final IOException e) {
			LOGGER.log(Level.SEVERE, "", e);
		} catch (final ClassNotFoundException e) {
			LOGGER.log(Level.SEVERE, "", e);
		}
		return null;
	}
}

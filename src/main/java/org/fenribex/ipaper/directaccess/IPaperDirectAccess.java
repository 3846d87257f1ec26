/*
 * Resolves a pen location on a document page to the resource bound there and runs actions on
 * active components. The single shared instance looks up the document and page through IPaper,
 * queries SearchTool for the point, and converts the hits into JDOM elements. Missing documents,
 * pages or hits become warning elements rather than null. processSearch yields a stub only when
 * the element is an active component, and processActiveComponentAction then passes the location to
 * that component's logic and turns its reply into a Shape.
 */
package org.fenribex.ipaper.directaccess;

import java.awt.Point;
import java.awt.Shape;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.sigtec.ink.input.Location;
import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMType;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.util.SearchTool;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.activecomponent.ActiveComponentLogicManager;
import org.fenribex.iserver.activecomponent.ActiveComponentStub;
import org.fenribex.iserver.activecomponent.jdom.JdomActiveComponentRepresentation;
import org.fenribex.iserver.activecomponent.util.ActiveComponentTool;
import org.fenribex.iserver.core.resource.ActiveComponent;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.webservice.server.HttpServletRequestImpl;
import org.fenribex.xima.jdom.OmsJdomCollection;
import org.fenribex.xima.jdom.OmsJdomInstance;
import org.fenribex.xima.jdom.OmsJdomWarning;

public class IPaperDirectAccess {

	private static final Logger LOGGER = Logger
			.getLogger(IPaperDirectAccess.class.getName());

	protected static final String FOUND_RESOURCE = "Found resource: ";

	protected static final String PAGE = "Page '";

	protected static final String DOCUMENT = "Document '";

	protected static final String NO_RESOURCE = "No resource bound to point (";

	protected static final String ON_PAGE = ") on page '";

	protected static final String OF_DOCUMENT = "' of document '";

	protected static final String NOT_EXIST = "' does not exist!";

	protected static final String EXCLAMATION = "'!";

	protected static final String AC_INIT_1 = "ActiveComponentLogic '";

	protected static final String AC_INIT_2 = "' has been initialised.";

	protected static final String LINK_TARGETS = "Link Targets";

	protected static final String METHOD_GET_SHAPE = "getShape";

	// singleton instance
	protected static IPaperDirectAccess instance = null;

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static IPaperDirectAccess getInstance() {
		if (instance == null) {
			instance = new IPaperDirectAccess();
		}
		return instance;
	}

	protected IPaperDirectAccess() {
	}

	public ActiveComponentStub processSearch(Location location) {

		Database.getWorkspace();
		Database.updateAccessCounter();

		// Both width and height are -Integer.MAX_VALUE; search passes them unchanged to
		// SearchTool.search.
		Element target = search(location.getID(), location.getPage(), location
				.getPosition(), -Integer.MAX_VALUE, -Integer.MAX_VALUE);

		// Warnings, plain instances and link-target collections all come back as null here; only
		// an element named activeComponent, compared ignoring case, becomes a stub.
		if (!target.getName().equalsIgnoreCase("activeComponent")) {
			return null;
		} else {
			return ActiveComponentTool.getStub(target);
		}
	}

	/**
	 * Returns null when no logic is registered for the stub's identifier, the unmarshaler class or
	 * its getShape method cannot be found, or the reflective call fails.
	 */
	public Shape processActiveComponentAction(ActiveComponentStub stub,
			Location location) {

		ActiveComponentLogic activeComponentLogic = ActiveComponentLogicManager
				.getInstance().getActiveComponent(stub.getIdentifier());

		if (activeComponentLogic != null) {

			// The request carries the identifier, an empty shape, the document ID, and page, x and
			// y as decimal strings; for example page 3 at (120, 45) gives "3", "120" and "45".
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("identifier", stub.getIdentifier());
			parameters.put("shape", "");
			parameters.put("document", location.getID());
			parameters.put("page", Integer.toString(location.getPage()));
			parameters
					.put("x", Integer.toString(location.getPosition().x));
			parameters
					.put("y", Integer.toString(location.getPosition().y));

			HttpServletRequestImpl request = new HttpServletRequestImpl();
			request.addParameters(parameters);

			Element shape = activeComponentLogic.handleActionRequest(request);

			try {
				// JdomFactory maps the reply element's name to a class name; getShape is looked up
				// as a public method taking an Element and invoked with a null target, so it has
				// to be static.
				Class<?> c = Class.forName(JdomFactory
						.getUnmarshaler(shape.getName()));
				Method m = null;
				try {
					m = c.getMethod(METHOD_GET_SHAPE, Element.class);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					return null;
				}
				Shape result = null;
				try {
					result = (Shape) m.invoke(null, shape);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				// Still null here if invoke threw.
				return result;
			} catch (ClassNotFoundException e) {
				return null;
			}
		} else {
			LOGGER.log(Level.SEVERE,
					"No active component found for identifier : "
							+ stub.getIdentifier());
		}

		return null;
	}

	/**
	 * A missing document or page produces a warning element naming it, so callers always receive
	 * an element from this path.
	 */
	protected Element search(String document, int page, Point position,
			int width, int height) {

		Document doc = IPaper.getDocument(document);

		if (doc != null) {
			Page p = doc.getPage(page);
			if (p != null) {
				return search(p, position, width, height);
			} else {
				return new OmsJdomWarning(PAGE + page + NOT_EXIST);
			}
		}

		LOGGER.log(Level.INFO, DOCUMENT + document + NOT_EXIST);
		return new OmsJdomWarning(DOCUMENT + document + NOT_EXIST);
	}

	/**
	 * A null or empty result becomes a warning naming the point, page and document, for example
	 * "No resource bound to point (120,45) on page '2' of document 'x'!".
	 */
	protected Element search(Page page, Point position, int width, int height) {

		OMCollection result = SearchTool.search(page, position, width, height);

		if ((result != null) && (result.size() > 0)) {
			return handleResult(result);
		}

		LOGGER.log(Level.INFO, NO_RESOURCE + position.x + "," + position.y
				+ ON_PAGE + page.getNumber() + OF_DOCUMENT
				+ page.getDocument().getName() + EXCLAMATION);

		return new OmsJdomWarning(NO_RESOURCE + position.x + "," + position.y
				+ ON_PAGE + page.getNumber() + OF_DOCUMENT
				+ page.getDocument().getName() + EXCLAMATION);
	}

	/**
	 * One hit is first resolved to its most specific instance; an active component has its logic
	 * initialised on every hit and is wrapped, while any other instance is wrapped directly. Two
	 * or more hits become a collection renamed "Link Targets". Any exception becomes a warning
	 * carrying its message, and null comes back only for an empty collection.
	 */
	protected Element handleResult(OMCollection result) {
		try {
			if (result.size() > 0) {
				if (result.size() == 1) {
					OMInstance resource = result.getFirstInstance();
					resource = Polymorphism.getLeafInstance(resource);
					LOGGER.log(Level.INFO, FOUND_RESOURCE + resource);
					if (isActiveComponent(resource)) {
						ActiveComponentLogic activeComponentLogic = ActiveComponentLogicManager
								.getInstance().getActiveComponent(
										(ActiveComponent) resource);
						activeComponentLogic.init();
						LOGGER.log(Level.INFO, AC_INIT_1
								+ activeComponentLogic.getClass().getName()
								+ AC_INIT_2);
						return new JdomActiveComponentRepresentation(
								activeComponentLogic);
					} else {
						return new OmsJdomInstance(resource);
					}
				} else {
					result.setInstanceName(LINK_TARGETS);
					return new OmsJdomCollection(result);
				}
			}
		} catch (NumberFormatException e) {
			LOGGER.log(Level.WARNING, "Wrong Arguments");
			return new OmsJdomWarning("Wrong Arguments");
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, e.getMessage());
			return new OmsJdomWarning(e.getMessage());
		}
		return null;
	}

	/**
	 * True when the instance's type is the workspace's activeComponent type itself or one of its
	 * subtypes.
	 */
	protected boolean isActiveComponent(OMInstance resource) {
		OMType acType = Database.getWorkspace().getType("activeComponent");
		return resource.getInstanceType().equals(acType)
				|| resource.getInstanceType().isSubType(acType);
	}
}

/*
 * Defines the key strings that name document, page, shape, user-context and annotation values,
 * extending the inherited parameter keys; callers look values up by these exact strings.
 */
package org.fenribex.ipaper.util;

public class Parameter
		extends org.fenribex.iserver.util.Parameter
{

	// ---------------------------------------------------------------------------------
	// Implementation
	// ---------------------------------------------------------------------------------

	public static final String DOCUMENT = "document";
	public static final String PAGE = "page";
	public static final String PAGE_ID = "pageID";
	public static final String RFID = "rfid";
	public static final String SHAPE = "shape";
	/**
	 * Position keys are the single letters "x" and "y", unlike the longer keys below.
	 */
	public static final String POSITION_X = "x";
	public static final String POSITION_Y = "y";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	/**
	 * Keys with the "c_" prefix group user and layer values that belong to a context rather than
	 * to a page or shape.
	 */
	public static final String CONTEXT_USER_NAME = "c_username";
	public static final String CONTEXT_USER_DESCRIPTION = "c_userdescription";
	public static final String CONTEXT_USER_LOGIN = "c_userlogin";
	public static final String CONTEXT_USER_PWD = "c_userpwd";
	public static final String CONTEXT_LAYER_NAME = "c_layername";
	
	/**
	 * Geometry keys for shapes: an upper-left corner for box-like shapes, a center plus radius for
	 * circles, and single points.
	 */
	public static final String UPPERLEFTX = "upperLeftX";
	public static final String UPPERLEFTY = "upperLeftY";
	public static final String CENTERX = "centerX";
	public static final String CENTERY = "centerY";
	public static final String RADIUS = "radius";
	/**
	 * These values are all lower case while the corner and center keys use camel case, so lookups
	 * must match each spelling exactly.
	 */
	public static final String POINTX = "pointx";
	public static final String POINTY = "pointy";
	public static final String IMAGE_NAME = "imagename";
	public static final String IMAGE_PATH = "imagepath";
	public static final String URL = "url";
	public static final String NOTE = "note";
	
	
	
	// ---------------------------------------------------------------------------------

}

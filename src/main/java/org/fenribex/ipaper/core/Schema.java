package org.fenribex.ipaper.core;

/**
 * The {@code Schema} class contains some constants to support the mapping of the
 * object model defined in {@code IPaper} to the OM layer. The constants are
 * independent from the underlying implementation.
 */
public class Schema extends org.fenribex.iserver.core.Schema {

  // ------------------------------------------------------------------------
  // CONSTANTS
  // ------------------------------------------------------------------------

  // ------------------------------------------------------------------------
  // Types
  // ------------------------------------------------------------------------

  /** The type <code>Circle</code>. */
  public static final String TYPE_CIRCLE = "circle";

  /** The type <code>ComplexShape</code>. */
  public static final String TYPE_COMPLEX_SHAPE = "complexShape";

  /** The type <code>Document</code>. */
  public static final String TYPE_DOCUMENT = "document";

  /** The type <code>Ellipse</code>. */
  public static final String TYPE_ELLIPSE = "ellipse";

  /** The type <code>Page</code>. */
  public static final String TYPE_PAGE = "page";

  /** The type <code>Point</code>. */
  public static final String TYPE_POINT = "point";

  /** The type <code>Polygon</code>. */
  public static final String TYPE_POLYGON = "polygon";

  /** The type <code>Rectangle</code>. */
  public static final String TYPE_RECTANGLE = "rectangle";

  /** The type <code>RFIDSpace</code>. */
  public static final String TYPE_RFID_SPACE = "rfidSpace";

  /** The type <code>RFIDTag</code>. */
  public static final String TYPE_RFID_TAG = "rfidTag";

  /** The type <code>Shape</code>. */
  public static final String TYPE_SHAPE = "shape";

  // ------------------------------------------------------------------------
  // Attributes
  // ------------------------------------------------------------------------

  /** The attribute <code>centre</code> in the type <code>Circle</code>. */
  public static final String CIRCLE_CENTRE = "centre";

  /** The attribute <code>radius</code> in the type <code>Circle</code>. */
  public static final String CIRCLE_RADIUS = "radius";

  /** The attribute <code>id</code> in the type <code>Document</code>. */
  public static final String DOCUMENT_ID = "id";

  /** The attribute <code>size</code> in the type <code>Document</code>. */
  public static final String DOCUMENT_SIZE = "size";

  /** The attribute <code>content</code> in the type <code>Document</code>. */
  public static final String DOCUMENT_CONTENT = "content";

  /** The attribute <code>centre</code> in the type <code>Ellipse</code>. */
  public static final String ELLIPSE_CENTRE = "centre";

  /** The attribute <code>width</code> in the type <code>Ellipse</code>. */
  public static final String ELLIPSE_WIDTH = "width";

  /** The attribute <code>height</code> in the type <code>Ellipse</code>. */
  public static final String ELLIPSE_HEIGHT = "height";

  /** The attribute <code>number</code> in the type <code>Page</code>. */
  public static final String PAGE_NUMBER = "number";

  /** The attribute <code>size</code> in the type <code>Page</code>. */
  public static final String PAGE_SIZE = "size";

  /** The attribute <code>points</code> in the type <code>Polygon</code>. */
  public static final String POLYGON_POINTS = "points";

  /**
   * The attribute <code>upperLeft</code> in the type <code>Rectangle</code>.
   */
  public static final String RECTANGLE_UPPER_LEFT = "upperLeft";

  /** The attribute <code>size</code> in the type <code>Rectangle</code>. */
  public static final String RECTANGLE_SIZE = "size";

  /** The attribute <code>id</code> in the type <code>RFIDTag</code>. */
  public static final String RFID_TAG_ID = "id";

  // ------------------------------------------------------------------------
  // Collections
  // ------------------------------------------------------------------------

  /** The collection <code>Circles</code>. */
  public static final String COLLECTION_CIRCLES = "Circles";

  /** The collection <code>ComplexShapes</code>. */
  public static final String COLLECTION_COMPLEX_SHAPES = "ComplexShapes";

  /** The collection <code>Dimensions</code>. */
  public static final String COLLECTION_DIMENSIONS = "Dimensions";

  /** The collection <code>Documents</code>. */
  public static final String COLLECTION_DOCUMENTS = "Documents";

  /** The collection <code>Ellipses</code>. */
  public static final String COLLECTION_ELLIPSES = "Ellipses";

  /** The collection <code>Pages</code>. */
  public static final String COLLECTION_PAGES = "Pages";

  /** The collection <code>Points</code>. */
  public static final String COLLECTION_POINTS = "Points";

  /** The collection <code>Polygons</code>. */
  public static final String COLLECTION_POLYGONS = "Polygons";

  /** The collection <code>Rectangles</code>. */
  public static final String COLLECTION_RECTANGLES = "Rectangles";

  /** The collection <code>RFIDSpaces</code>. */
  public static final String COLLECTION_RFID_SPACES = "RFIDSpaces";

  /** The collection <code>RFIDTags</code>. */
  public static final String COLLECTION_RFID_TAGS = "RFIDTags";

  /** The collection <code>Shapes</code>. */
  public static final String COLLECTION_SHAPES = "Shapes";

  // ------------------------------------------------------------------------
  // Associations
  // ------------------------------------------------------------------------

  /**
   * The association <code>HasShapes</code> between <code>ComplexShapes</code>
   * and <code>Shapes</code>.
   */
  public static final String ASSOCIATION_HAS_SHAPES = "HasShapes";

  /** The association <code>InSpace</code>. */
  public static final String ASSOCIATION_IN_SPACE = "InSpace";

  /**
   * The association <code>OnPage</code> between <code>Shapes</code> and
   * <code>Pages</code>.
   */
  public static final String ASSOCIATION_ON_PAGE = "OnPage";

  /**
   * The association <code>ContainsPages</code> between <code>Documents</code>
   * and <code>Pages</code>.
   */
  public static final String ASSOCIATION_CONTAINS_PAGES = "ContainsPages";

}

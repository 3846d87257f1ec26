/*
 * Holds the element and attribute names used by the JDOM mappings in this package. Each name for a
 * type is followed by the names of that type's elements or attributes. Several values repeat
 * across types, such as "size" for documents, pages and rectangles, and "centre" for circles and
 * ellipses. They are still separate constants, so one can be renamed without affecting the others.
 * The point child names "point", "x" and "y" are not defined here; the mappings use them as
 * literals.
 */
package org.fenribex.ipaper.jdom;

public class XMLSchema {
  
  public static final String BUTTON = "button";
  
  public static final String BUTTON_ELEMENT_SELECTOR_SHAPE = "selectorShape";
  
  public static final String BUTTON_ELEMENT_FIX_URI = "fixUri";
  
  public static final String CIRCLE = "circle";
  
  public static final String CIRCLE_ELEMENT_CENTRE = "centre";
  
  public static final String CIRCLE_ELEMENT_RADIUS = "radius";
  
  public static final String COMPLEX_SHAPE = "complexShape";
  
  public static final String COMPLEX_SHAPE_ELEMENT_SHAPES = "shapes";
  
  /**
   * Has the same value as the element constant above; element and attribute names are kept as
   * distinct constants even when their strings are equal.
   */
  public static final String COMPLEX_SHAPE_ATTRIBUTE_SHAPES = "shapes";
  
  public static final String DOCUMENT = "document";
  
  public static final String DOCUMENT_ELEMENT_ID = "id";
  
  public static final String DOCUMENT_ELEMENT_SIZE = "size";
  
  public static final String DOCUMENT_ELEMENT_CONTENT = "content";
  
  public static final String DOCUMENT_ELEMENT_PAGES = "pages";
  
  public static final String DOCUMENT_ATTRIBUTE_SIZE = "size";
  
  public static final String DOCUMENT_ATTRIBUTE_PAGES = "pages";
  
  public static final String ELLIPSE = "ellipse";
  
  public static final String ELLIPSE_ELEMENT_CENTRE = "centre";
  
  public static final String ELLIPSE_ELEMENT_WIDTH = "width";
  
  public static final String ELLIPSE_ELEMENT_HEIGHT = "height";
  
  public static final String PAGE = "page";
  
  public static final String PAGE_ELEMENT_NUMBER = "number";
  
  public static final String PAGE_ELEMENT_SIZE = "size";
  
  public static final String PAGE_ATTRIBUTE_SIZE = "size";
  
  public static final String PAGE_ATTRIBUTE_DOCUMENT = "document";
  
  public static final String POLYGON = "polygon";
  
  public static final String RECTANGLE = "rectangle";
  
  /**
   * JdomRectangle's upper-left getters expect a "point" child inside the element with this name.
   */
  public static final String RECTANGLE_ELEMENT_UPPER_LEFT = "upperLeft";
  
  public static final String RECTANGLE_ELEMENT_SIZE = "size";
  
  public static final String RFID_SPACE = "rfidSpace";
  
  public static final String RFID_TAG = "rfidTag";
  
  /**
   * Shares the value "id" with DOCUMENT_ELEMENT_ID. The RFID tag mapping writes and reads the
   * tag's id under this name.
   */
  public static final String RFID_TAG_ELEMENT_ID = "id";
  
  public static final String SHAPE = "shape";
  
}

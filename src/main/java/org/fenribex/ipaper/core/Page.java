package org.fenribex.ipaper.core;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.sigtec.exception.GeneralRuntimeException;
import org.sigtec.graphix.IconTool;
import org.sigtec.graphix.PDFTool;
import org.sigtec.net.URLTool;
import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.graphics2D.Rectangular;
import org.sigtec.om.util.Database;
import org.sigtec.om.util.Polymorphism;
import org.sigtec.util.InstanceInfo;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Layer;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.core.Selector;

/**
 * The {@code Page} class implements the {@code Resource} interface. A page
 * represents a resource managed by the server which belongs to a
 * {@code Document} object.
 */
public class Page extends Resource implements Rectangular {

  // ------------------------------------------------------------------------
  // CONSTANTS
  // ------------------------------------------------------------------------

  private static final String CLASSNAME = "Page";

  private static final String ICON_NAME = "resource/ipaperPage";

  private static final String TOOLTIP = "An augmented page.";

  private static final int GREY = new Color(220, 220, 200).getRGB();

  private static final String PAGE = "Page";

  private static final String OF_DOC = " of document ";

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  /**
   * Sets the page number.
   * 
   * @param number
   *          the page number
   */
  public synchronized void setNumber(Integer number) {
    setAttributeValue(Schema.PAGE_NUMBER, number, false);
  }

  /**
   * Returns the page number.
   * 
   * @return the page number
   */
  public synchronized Integer getNumber() {
    return (Integer) getAttributeValue(Schema.PAGE_NUMBER, false);
  }

  /**
   * Sets the width of this {@code Page} object.
   * 
   * @param width
   *          the page width
   */
  public synchronized void setWidth(Integer width) {
    Dimension size = (Dimension) getAttributeValue(Schema.PAGE_SIZE, false);

    if (size != null) {
      // Changes the Dimension object returned for PAGE_SIZE rather than storing a new one.
      size.setWidth(width);
    }
    else {
      // With no stored size, the height is filled with Integer.MIN_VALUE + 1. From then on getSize
      // returns this dimension instead of the document's size. A null width throws here, but not
      // in the branch above.
      setSize(IPaper.createDimension(width.intValue(), Integer.MIN_VALUE + 1));
    }
  }

  /**
   * Returns the width of this {@code Page} object.
   * 
   * @return the page width
   */
  public synchronized Integer getWidth() {
    // Goes through getSize, so a page without its own size reports the document's width.
    return getSize().getWidth();
  }

  /**
   * Sets the height of this {@code Page} object.
   * 
   * @param height
   *          the page height
   */
  public synchronized void setHeight(Integer height) {
    Dimension size = (Dimension) getAttributeValue(Schema.PAGE_SIZE, false);

    if (size != null) {
      size.setHeight(height);
    }
    else {
      // Mirror of setWidth: the width is filled with Integer.MIN_VALUE + 1, and a null height
      // throws here.
      setSize(IPaper.createDimension(Integer.MIN_VALUE + 1, height.intValue()));
    }
  }

  /**
   * Returns the height of this {@code Page} object.
   * 
   * @return the page height.
   */
  public synchronized Integer getHeight() {
    return getSize().getHeight();
  }

  /**
   * Sets the size of this {@code Page} object.
   * 
   * @param size
   *          the size of the page
   */
  public synchronized void setSize(Dimension size) {
    setAttributeValue(Schema.PAGE_SIZE, size, false);
  }

  /**
   * Returns the size of this {@code Page} object.
   * 
   * @return the page size
   */
  public synchronized Dimension getSize() {
    Dimension size = (Dimension) getAttributeValue(Schema.PAGE_SIZE, false);

    // A page without its own size takes its document's size, so the result never shows whether the
    // page has one; use hasSize for that.
    return (size != null) ? size : getDocument().getSize();
  }

  /**
   * True only when the page stores its own size, whatever getSize would fall back to.
   */
  public boolean hasSize() {
    return getAttributeValue(Schema.PAGE_SIZE, false) != null;
  }

  /**
   * Adds a <code>Selector</code> to this instance.
   * 
   * @param selector
   *          the <code>Selector</code> to be added
   * @return <code>true</code> if the given <code>Selector</code> has been added
   */
  @Override
  public boolean addSelector(Selector selector) {
    // Only Shape selectors are accepted; any other selector, including null, throws.
    if (selector instanceof Shape) {
      super.addSelector(selector);
      // The OnPage removal with a null page runs before the new link is added, so it cannot affect
      // the link made for this page.
      IPaper.associationOnPage().remove(selector, null);

      return IPaper.associationOnPage().add(selector, this);
    }
    else {
      throw new GeneralRuntimeException(CLASSNAME, "addSelector",
          "incompatible argument: selector = " + selector);
    }

  }

  /**
   * Removes a <code>Selector</code> from this instance.
   * 
   * @param selector
   *          the <code>Selector</code> to be removed
   */
  @Override
  public void removeSelector(Selector selector) {
    if (selector instanceof Shape) {
      super.removeSelector(selector);
      IPaper.associationOnPage().remove(selector, this);
    }
    else {
      throw new GeneralRuntimeException(CLASSNAME, "removeSelector",
          "incompatible argument: selector = " + selector);
    }
  }

  /**
   * Returns a collection of {@code Selector} objects associated with this
   * object.
   * 
   * @return a collection of {@code Selector} objects
   */
  @Override
  public OMCollection getSelectors() {
    OMCollection result = super.getSelectors();
    // Selectors of the owning document are merged in, so shape lookups on a page also see
    // document-wide shapes.
    result.addAll(getDocument().getSelectors());

    return result;
  }

  public Shape getShape(Point point) {
    return getShape(point.x, point.y, null, null);
  }

  public Shape getShape(int x, int y) {
    return getShape(x, y, null, null);
  }

  public Shape getShape(Point point, Layer minLayer, Layer maxLayer) {
    return getShape(point.x, point.y, minLayer, maxLayer);
  }

  /**
   * Among shapes containing (x, y) on an active layer whose index lies within [minLayer,
   * maxLayer], returns the one on the highest layer index, or null if none. A null bound leaves
   * that side open.
   */
  public Shape getShape(int x, int y, Layer minLayer, Layer maxLayer) {
    // collect all shapes
    OMCollection shapes = getSelectors();

    // find the shape on the top layer
    Shape result = null;
    // Starts below every index, so the first matching shape always wins over no result.
    int resultLayer = -1;

    int minL = (minLayer != null) ? IServer.collectionLayers().indexOf(
        minLayer.getBaseObject())
        : 0;

    int maxL = (maxLayer != null) ? IServer.collectionLayers().indexOf(
        maxLayer.getBaseObject())
        : Integer.MAX_VALUE;

    OMIterator iterator = shapes.instances();

    while (iterator.hasNext()) {
      Shape currentShape = (Shape) Polymorphism.getLeafInstance(iterator
          .nextInstance());

      // Shapes on inactive layers are skipped even when they contain the point.
      if (currentShape.contains(x, y)
          && IServer.collectionActiveLayers().contains(
              currentShape.getLayer().getBaseObject())) {

        int currentLayer = IServer.collectionLayers().indexOf(
            currentShape.getLayer().getBaseObject());

        if (currentLayer >= minL && currentLayer <= maxL) {

          // Strictly greater, so of two shapes on the same layer the first one iterated is kept.
          if (currentLayer > resultLayer) {
            result = currentShape;
            resultLayer = currentLayer;
          }
        }
      }
    }

    return result;
  }

  /**
   * Returns the document associated with this object.
   * 
   * @return the document associated with this object
   */
  public Document getDocument() {
    // The page's document is the first domain instance of its ContainsPages relation.
    return (Document) IPaper.associationContainsPages().rr(this).domain()
        .getFirstInstance();
  }

  /**
   * Returns the number of this {@code Page} object as a <code>String</code>.
   * 
   * @return the page number
   */
  public synchronized String getLabelExtension() {
    // An empty string when no number is set, unlike getLabel, which shows "null".
    return (getNumber() != null) ? getNumber().toString() : "";
  }

  /**
   * Returns the page as image.
   * 
   * @param scaling
   *          the scaling factor
   * @return the page image, or an empty grey page if none can be rendered
   */
  public BufferedImage getImage(float scaling) {
    // Without document content the page is drawn as a plain grey page of its size.
    OMMime content = getDocument().getContent();

    if (content != null) {
      String url = Database.resolveUrl(content.getMime());

      // The page number passed to the PDF tool comes from getNumber and is not adjusted.
      BufferedImage result = PDFTool.getPageAsImage(URLTool.getURL(url),
          getNumber(), scaling);

      // A rendering that returns null also falls back to the grey page.
      return (result != null) ? result : createEmptyPage();
    }
    else {
      return createEmptyPage();
    }
  }

  /**
   * Returns the page as image without scaling.
   * 
   * @return the page image
   */
  public BufferedImage getImage() {
    // A scaling of 1 leaves the rendered page at its unscaled size.
    return getImage(1);
  }

  /**
   * Both sides must be positive, or the BufferedImage constructor throws. A size made only through
   * setWidth or setHeight has Integer.MIN_VALUE + 1 on the other side.
   */
  private BufferedImage createEmptyPage() {
    int width = getWidth();
    int height = getHeight();
    BufferedImage b = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

    // Fills pixel by pixel: a 600 x 800 page takes 480,000 setRGB calls.
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        b.setRGB(x, y, GREY);
      }
    }

    return b;
  }

  /**
   * Indicates whether the resource is a plug in.
   * 
   * @return <code>true</code> if this is a plug in
   */
  public boolean isPlugin() {
    // Pages always report themselves as plugin resources.
    return true;
  }

  /**
   * Returns the type of the resource. The type is the id of the plug in.
   * 
   * @return the type
   */
  public String getType() {
    // The plugin id returned as the type for every page.
    return "org.fenribex.iserver.plugin.ipaper";
  }

  // ------------------------------------------------------------------------
  // DISPLAY-OBJECT INTERFACE
  // ------------------------------------------------------------------------

  /**
   * Returns the label to be shown in the tree display.
   * 
   * @return the label
   */
  public String getLabel() {
    Document document = getDocument();

    if (document != null) {
      String id = document.getId();
      String docName = document.getName();

      // The document name is shown only together with its id; a document without an id gives the
      // short label.
      if (id != null) {

        if (docName != null) {
          // For example "Page 3 of document 'Atlas': d1", or "Page 3 of document d1" when the name
          // is missing.
          return new StringBuilder().append(PAGE).append(' ').append(getNumber())
          .append(OF_DOC).append('\'').append(docName).append("': ").append(
              id).toString();
        }
        else {
          return new StringBuilder().append(PAGE).append(' ').append(getNumber())
          .append(OF_DOC).append(id).toString();
        }
      }
    }

    // Without a document or id the label is just "Page 3". A missing number appears as "Page
    // null".
    return new StringBuilder().append(PAGE).append(' ').append(getNumber())
        .toString();
  }

  /**
   * Returns a icon with the specified size to locate this {@code Page} object
   * in the tree display.
   * 
   * @param size
   *          the icon size
   * @return the icon object
   */
  public ImageIcon getIcon(int size) {
    return IconTool.getIcon(ICON_NAME, size);
  }

  /**
   * Returns the tooltip for this {@code Page} object.
   * 
   * @return the tooltip text
   */
  public String getTooltip() {
    return TOOLTIP;
  }

  // ------------------------------------------------------------------------
  // OBJECT INTERFACE
  // ------------------------------------------------------------------------

  /**
   * Returns a string with object information.
   * 
   * @return a string presentation
   */
  @Override
  public String toString() {
    InstanceInfo info = new InstanceInfo(this);
    info.addAttribute(Schema.PAGE_NUMBER, getNumber());
    // Uses getSize, so a page without its own size shows the document's size here.
    info.addAttribute(Schema.PAGE_SIZE, getSize());

    return info.toString();
  }
}

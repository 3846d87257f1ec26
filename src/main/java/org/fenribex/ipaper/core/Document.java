package org.fenribex.ipaper.core;

import org.sigtec.om.graphics2D.Dimension;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.iserver.core.Resource;

/**
 * The {@code Document} class represents a paper document: a resource with an
 * id, a size and a content (e.g. the URL of its PDF), which contains
 * {@code Page} objects.
 */
public class Document extends Resource {

  // ------------------------------------------------------------------------
  // PUBLIC METHODS
  // ------------------------------------------------------------------------

  /**
   * Sets the document id.
   * 
   * @param id
   *          the document id
   */
  public synchronized void setId(String id) {
    setAttributeValue(Schema.DOCUMENT_ID, id, false);
  }

  /**
   * Returns the document id.
   * 
   * @return the document id
   */
  public synchronized String getId() {
    return (String) getAttributeValue(Schema.DOCUMENT_ID, false);
  }

  /**
   * Sets the size of the document, which is also the size of its pages that
   * have none of their own.
   * 
   * @param size
   *          the document size
   */
  public synchronized void setSize(Dimension size) {
    setAttributeValue(Schema.DOCUMENT_SIZE, size, false);
  }

  /**
   * Returns the size of the document.
   * 
   * @return the document size
   */
  public synchronized Dimension getSize() {
    return (Dimension) getAttributeValue(Schema.DOCUMENT_SIZE, false);
  }

  /**
   * Sets the content of the document.
   * 
   * @param content
   *          the content, e.g. the location of its PDF file
   */
  public synchronized void setContent(OMMime content) {
    setAttributeValue(Schema.DOCUMENT_CONTENT, content, false);
  }

  /**
   * Returns the content of the document.
   * 
   * @return the content, or {@code null} if there is none
   */
  public synchronized OMMime getContent() {
    return (OMMime) getAttributeValue(Schema.DOCUMENT_CONTENT, false);
  }

  /**
   * Returns the page with the given number.
   * 
   * @param number
   *          the page number
   * @return the page, or {@code null} if the document has no such page
   */
  public Page getPage(int number) {
    return (Page) IPaper.associationContainsPages().dr(this).range().select(
        Schema.PAGE_NUMBER, "=", number).getFirstInstance();
  }

  /**
   * Adds a page to this document.
   * 
   * @param page
   *          the page to be added
   * @return {@code true} if the page has been added
   */
  public boolean addResource(Page page) {
    return IPaper.associationContainsPages().add(this, page);
  }
}

package org.fenribex.ipaper.util;

import java.awt.Point;

import org.sigtec.graphix.Position2D;
import org.xdatabase.om.OMCollection;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.exception.InvalidDocumentException;
import org.fenribex.ipaper.exception.InvalidPageException;

/**
 * The SearchTool offers shape search operations.
 */
public class SearchTool {

    /**
     * Message pieces, for example "Page '3' does not exist!".
     */
    private static final String DOCUMENT = "Document '";
    private static final String PAGE = "Page '";
    private static final String NOT_EXIST = "' does not exist!";

    /**
     * Returns the collection of shapes at the given point on the page.
     * 
     * @param page the page
     * @param point the position
     * @param dimX the x dimension of the picture
     * @param dimY the y dimension of the picture
     * 
     * @return see above
     */
    public static OMCollection search(Page page, Point point, int dimX, int dimY) {
        // The point is in pixels of a dimX by dimY picture and is normalised to the page size
        // before the lookup.
        return IPaper.getResource(page, Position2D.normalise(
                        page.getSize().toJava(), point, dimX, dimY));
    }

    /**
     * Returns the collection of shapes at the given point on page pageNumber
     * of document docID.
     * 
     * @param docID the ID of the document
     * @param pageNumber the number of the page
     * @param point the position
     * @param dimX the x dimension of the picture
     * @param dimY the y dimension of the picture
     * 
     * @throws InvalidDocumentException if the document cannot be found
     * @throws InvalidPageException if the page cannot be found
     * 
     * @return see above
     */
    public static OMCollection search(String docID, int pageNumber, Point point, int dimX, int dimY)
            throws InvalidDocumentException, InvalidPageException {
        // A missing document or page throws instead of returning null, and the page is checked
        // only once the document is found.
        Document doc = IPaper.getDocument(docID);
        if (doc != null) {
            Page page = doc.getPage(pageNumber);
            if (page != null) {
                return search(page, point, dimX, dimY);
            } else {
                throw new InvalidPageException(PAGE + pageNumber + NOT_EXIST);
            }
        } else {
            throw new InvalidDocumentException(DOCUMENT + docID + NOT_EXIST);
        }
    }

    /**
     * Returns the collection of shapes at the given point on page pageID.
     * 
     * @param pageID the ID of the page
     * @param point the position
     * @param dimX the x dimension of the picture
     * @param dimY the y dimension of the picture
     * 
     * @throws InvalidPageException if the page cannot be found
     * 
     * @return see above
     */
    public static OMCollection search(String pageID, Point point, int dimX, int dimY)
            throws InvalidPageException {
        // An unknown page ID throws InvalidPageException; no search is run.
        Page page = IPaper.getPage(pageID);
        if (page != null) {
            return search(page, point, dimX, dimY);
        } else {
            throw new InvalidPageException(PAGE + pageID + NOT_EXIST);
        }
    }

}

/*
 * Converts pages between the object model and JDOM; a page is a resource with a number, an
 * optional size and an owning document. Marshalling embeds the page's whole document element. When
 * search is requested, unmarshalling reuses the first stored match. Otherwise it builds the base
 * resource, dresses it with the page number, sets the size if one is given, unmarshals the owning
 * document with search enabled, adds the new page to that document, and then registers the page.
 * Search matches on resource attributes, page number and the identity of the owning document.
 */
package org.fenribex.ipaper.jdom;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomSubElement;
import org.sigtec.jdom.id.Document;
import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.jdom.JdomDimension;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.core.Page;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.jdom.JdomFactory;
import org.fenribex.iserver.jdom.JdomResource;
import org.fenribex.iserver.jdom.JdomSelector;

public class JdomPage extends JdomResource {
  
  private static final Logger LOGGER = Logger.getLogger(JdomSelector.class.getName());
    
  private static final String NO_WRAPPER = "No wrapper found";
  
  private static final String NO_DOCUMENT = "No document is defined for page '";
  
  private static final String UNMARSHAL_PAGE = "Unmarshal page number ";
  
  public JdomPage(OMInstance page) {
    this((Page) page, "page");
  }
  
  protected JdomPage(Page page, String name) {
    super(page, name);
    addContent(new JdomIntegerElement("number", page.getNumber().intValue()));
    addContent(new JdomSubElement("size", new JdomDimension(page.getSize())));
    addContent(new JdomDocument(page.getDocument()));
  }
  
  public static OMInstance unmarshal(Element page) {
	  return unmarshal(page, false);
  }
  
  public static OMInstance unmarshal(Element page, boolean search) {
    OMCollection pages = null;
	if(search) {
		pages = search(page);
	}
    if (pages == null || pages.isEmpty()) {
      Resource resource = (Resource) JdomResource.unmarshal(page);
      // The number child must hold integer text, or parseInt throws.
      Page newPage = IPaperInstanceManager.dressPage(resource, getNumber(page));
      LOGGER.log(Level.INFO, UNMARSHAL_PAGE + newPage.getNumber());
      unmarshalSize(page, newPage);
      unmarshalDocument(page, newPage);
      
      IPaper.collectionPages().add(newPage);
        
      return newPage;
    } else {
      return pages.getFirstInstance();
    }
  }
  
  private static void unmarshalSize(Element page, Page newPage) {    
    Element size = getSize(page);
    // A page with no size element and no size reference keeps no size, and unlike a missing
    // document, this is not logged.
    if (size != null) {
      // The dimension is created in the new page's workspace, and its base object is added to the
      // shared dimensions collection.
      Dimension dimension = JdomDimension.unmarshal(newPage.getWorkspace(), size);
      IPaper.collectionDimensions().add(dimension.getBaseObject());
      newPage.setSize(dimension);
    }   
  }
  
  private static Element getSize(Element page) {
    Element size = page.getChild("size");
    if (size != null) {
      return size;
    }
    
    Attribute sizeAttribute = page.getAttribute("size");
    if (sizeAttribute != null) {
    	Document jdomDocument = (Document) page.getDocument();
	    return jdomDocument.getElement(sizeAttribute);
    }
  
    return null;
  }
  
  private static void unmarshalDocument(Element page, Page newPage) {
	Element document = getDocument(page);
	
    // Because search is enabled here, a page whose document element matches a stored document is
    // attached to that document instead of to a newly created one.
    org.fenribex.ipaper.core.Document d = (org.fenribex.ipaper.core.Document) JdomDocument.unmarshal(document, true);
    d.addResource(newPage);
  }
  
  private static Element getDocument(Element page) {
    
    Element document = page.getChild("document");
    if (document != null) {
      return document;
    }
    
    Attribute documentAttribute = page.getAttribute("document");
    if (documentAttribute != null) {
    	Document jdomDocument = (Document) page.getDocument();
	    return jdomDocument.getElement(documentAttribute);
    }
    
    LOGGER.log(Level.SEVERE, NO_DOCUMENT + page.getName() + "'");
    
    return null;
  }
 
  private static int getNumber(Element page) {
    return Integer.parseInt(page.getChild("number").getText());
  }
 
	public static OMCollection search(Element page) {
	    //filter by resource attributes
	    OMCollection pages = JdomResource.search(page);
	    pages = IPaper.collectionPages().inter(pages);
	    int number = getNumber(page);
	    pages = pages.select("number", "=", number);
	    
		Element document = getDocument(page);
			    
		// The candidates at this point are already restricted to stored pages with the same
		// resource attributes and number.
		OMCollection result = pages.getWorkspace().createCollection("temp", 0, pages.getWorkspace().getType("page"), false);
		OMIterator existingPages = pages.instances();
	    while (existingPages.hasNext()) {
	    	Page existingPage = (Page) existingPages.next();
	    	try {
				// The document element is searched through JdomFactory for each candidate, and the
				// first match is compared by reference with the page's own document. When no
				// document matches, no page is kept.
				OMCollection documents = JdomFactory.search(document);
				OMInstance searchedDocument = documents.getFirstInstance();
				if(searchedDocument != null && existingPage.getDocument() == searchedDocument) {
					result.add(existingPage);
				}
			} catch (ClassNotFoundException e) {
				LOGGER.log(Level.SEVERE, NO_WRAPPER, e);
			}
	    }
	    return result;
  }
}

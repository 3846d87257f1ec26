/*
 * Converts documents between the object model and JDOM; a document is a resource with an id, a
 * size, a MIME content value and a list of pages. When search is requested, unmarshalling reuses
 * the first stored document with the same resource attributes and id. Otherwise it builds the base
 * resource, dresses it with id, size and content, unmarshals each page element and adds that page
 * to it, and then registers the document as both a container and a document. Size and pages may
 * appear as nested elements or as references held in attributes.
 */
package org.fenribex.ipaper.jdom;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.element.JdomStringElement;
import org.sigtec.om.graphics2D.Dimension;
import org.sigtec.om.jdom.JdomDimension;
import org.sigtec.om.type.Factory;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMWorkspace;
import org.xdatabase.om.basetype.OMMime;
import org.fenribex.ipaper.core.Document;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.core.Page;
import org.fenribex.iserver.core.IServer;
import org.fenribex.iserver.core.Resource;
import org.fenribex.iserver.jdom.JdomResource;

public class JdomDocument extends JdomResource {
  
  private static final Logger LOGGER = Logger.getLogger(JdomDocument.class.getName());
  
  /**
   * Message prefix; the element's name and a closing quote are appended when no size can be found.
   */
  private static final String NO_SIZE = "No size is defined for document '";
  
  public JdomDocument(OMInstance document) {
    this((Document) document, "document");
  }
  
  protected JdomDocument(Document document, String name) {
    super(document, name);
    addContent(new JdomStringElement("id", document.getId()));
    addContent(new JdomDimension(document.getSize(), "size"));
    addContent(new JdomStringElement("content", document.getContent().getMime()));
  }
  
  public static OMInstance unmarshal(Element document) {
	  return unmarshal(document, false);
  }
  
  public static OMInstance unmarshal(Element document, boolean search) {
	OMCollection documents = null;
	if(search) {
		documents = search(document);
	}
	// The size dimension and the content MIME value are created in the search result's workspace
	// when search ran, and otherwise in the global Database workspace.
	OMWorkspace ws = documents != null ? documents.getWorkspace() : Database.getWorkspace();
	if (documents == null || documents.isEmpty()) {
      Resource resource = (Resource) JdomResource.unmarshal(document);
      Document newDocument = IPaperInstanceManager.dressDocument(resource, getID(document),
    		  getSize(document, ws), getContent(document, ws));
      // Pages are unmarshalled before the document is added to the containers and documents
      // collections.
      unmarshalPages(document, newDocument);
      IServer.collectionContainers().add(newDocument);
    
      IPaper.collectionDocuments().add(newDocument);
      return newDocument;
    } else {
      return documents.getFirstInstance();
    }
  }
  
  private static Dimension getSize(Element document, OMWorkspace ws) {
    Element size = getSizeElement(document);
    // Each unmarshalled size dimension is also added to the shared dimensions collection.
    Dimension dim = JdomDimension.unmarshal(ws, size);
    IPaper.collectionDimensions().add(dim);
    return dim;
  }
  
  private static Element getSizeElement(Element document) {
    
    // A nested size element takes precedence; the attribute reference is consulted only when no
    // child is present.
    Element size = document.getChild("size");
    if (size != null) {
      return size;
    }
    
    Attribute sizeAttribute = document.getAttribute("size");
    if (sizeAttribute != null) {
    	org.sigtec.jdom.id.Document jdomDocument = (org.sigtec.jdom.id.Document) document.getDocument();
	    return jdomDocument.getElement(sizeAttribute);
    }
    
    LOGGER.log(Level.SEVERE, NO_SIZE + document.getName() + "'");
    
    return null;
  }
  
  private static void unmarshalPages(Element document, Document newDocument) {
    List<Element> pages = getPages(document);
    for (Element p : pages){
      newDocument.addResource((Page) JdomPage.unmarshal(p));
    }   
  }
  
	private static List<Element> getPages(Element document) {
		
		List<Element> result = new Vector<Element>();
		
		Element pagesElement = document.getChild("pages");
		if (pagesElement != null) {
			// Only children named "page" are taken; pages referenced by the attribute are appended
			// after them.
			result.addAll(pagesElement.getChildren("page"));
		}
	    
		Attribute pagesAttribute = document.getAttribute("pages");
		if (pagesAttribute != null) {
			org.sigtec.jdom.id.Document jdomDocument = (org.sigtec.jdom.id.Document) document.getDocument();
			result.addAll(jdomDocument.getElements(pagesAttribute));
		}
		
		return result;
	}
  
  private static String getID(Element document) {
    return document.getChild("id").getText();
  }
  
  private static OMMime getContent(Element document, OMWorkspace workspace) {
    return Factory.createMime(workspace, document.getChild("content").getText());
  }
	
	public static OMCollection search(Element document) {
		//filter by resource attributes
		OMCollection result = JdomResource.search(document);
	    result = IPaper.collectionDocuments().inter(result);
	    String id = JdomDocument.getID(document);
	    // fails early if the content element is missing
	    document.getChild("content").getText();
	    
	    // Size and content play no part in matching; only the resource attributes and the id do.
	    return result.select("id", "=", id);
  }
}

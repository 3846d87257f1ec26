/*
 * Converts composite shapes, which hold a collection of subshapes, between the object model and
 * JDOM. Marshalling writes the inherited shape content and a "shapes" element with one marshalled
 * element per subshape. Unmarshalling either reuses the first stored match, or builds a new shape,
 * dresses it as a complex shape, attaches each subshape unmarshalled through JdomFactory, and
 * registers it. Subshape elements may come from a nested "shapes" element, from references in a
 * "shapes" attribute, or from both.
 */
package org.fenribex.ipaper.jdom;

import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Element;
import org.sigtec.jdom.id.Document;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.graphics2D.ComplexShape;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.iserver.jdom.JdomFactory;

public class JdomComplexShape extends JdomShape
{

   private static final Logger LOGGER = Logger.getLogger(JdomComplexShape.class
         .getName());

   public JdomComplexShape(OMInstance complexShape)
   {
      this((ComplexShape) complexShape, "complexShape");
   }

   protected JdomComplexShape(ComplexShape complexShape, String name)
   {
      super(complexShape, name);

      Element shapes = new Element("shapes");
      OMIterator s = complexShape.getShapes().instances();
      while (s.hasNext())
      {
         // Each subshape is resolved with Polymorphism.getLeafInstance before marshalling, so
         // JdomFactory receives that instance rather than the one the iterator returned.
         OMInstance leafInstance =
               Polymorphism.getLeafInstance(s.nextInstance());
         shapes.addContent(JdomFactory.marshal(leafInstance));
      }

      addContent(shapes);
   }

   public static OMInstance unmarshal(Element complexShape, boolean search)
   {
      OMCollection complexShapes = null;
      if (search)
      {
         complexShapes = search(complexShape);
      }
      if (complexShapes == null || complexShapes.isEmpty())
      {
         Shape shape = (Shape) JdomShape.unmarshal(complexShape);
         ComplexShape newComplexShape = IPaperInstanceManager.dressComplexShape(shape);
         unmarshalSubshapes(complexShape, newComplexShape);
         IPaper.collectionComplexShapes().add(newComplexShape);
         return newComplexShape;
      }
      else
      {
         return complexShapes.getFirstInstance();
      }
   }

   private static void unmarshalSubshapes(Element complexShape,
         ComplexShape newComplexShape)
   {
      for (Element shape : getSubshapes(complexShape))
      {
         // A subshape whose wrapper class cannot be found is logged and skipped; the remaining
         // subshapes are still added.
         try {
            newComplexShape.addShape((Shape) JdomFactory.unmarshal(shape));
         } catch (ClassNotFoundException e) {
            LOGGER.log(Level.SEVERE, "", e);
         }
      }
   }

   private static List<Element> getSubshapes(Element complexShape)
   {
      List<Element> result = new Vector<Element>();

      Element subshapesElement = complexShape.getChild("shapes");
      if (subshapesElement != null)
      {
         result.addAll(subshapesElement.getChildren());
      }

      Attribute subshapesAttribute = complexShape.getAttribute("shapes");
      if (subshapesAttribute != null)
      {
         Document document = (Document) complexShape.getDocument();
         // Attribute references are resolved through the owning id Document and appended after any
         // nested children; duplicates are not removed.
         result.addAll(document.getElements(subshapesAttribute));
      }

      return result;
   }

   public static OMCollection search(Element complexShape)
   {
      OMCollection existingShapes = JdomShape.search(complexShape);
      // Matching uses only what JdomShape.search compares, restricted to stored complex shapes;
      // subshapes are not compared.
      return IPaper.collectionComplexShapes().inter(
            existingShapes);
   }

}

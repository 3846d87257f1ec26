/*
 * Converts circle shapes between the object model and JDOM elements, and finds stored circles that
 * match an element. The constructors write the inherited shape content plus a centre point and an
 * integer radius. Unmarshal either returns the first match found by search, or builds a new shape
 * through JdomShape, dresses it as a circle from the parsed centre and radius, and adds it to the
 * circle collection. Search narrows the shape candidates from JdomShape to those whose circle view
 * has the same integer centre and radius.
 */
package org.fenribex.ipaper.jdom;

import java.awt.geom.Ellipse2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.sigtec.jdom.element.JdomIntegerElement;
import org.sigtec.jdom.element.JdomSubElement;
import org.sigtec.om.jdom.JdomPoint;
import org.sigtec.om.util.Database;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.xdatabase.om.OMIterator;
import org.xdatabase.om.OMObject;
import org.xdatabase.om.OMWorkspace;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.IPaperInstanceManager;
import org.fenribex.ipaper.graphics2D.Circle;
import org.fenribex.ipaper.graphics2D.Shape;

public class JdomCircle extends JdomShape
{

   private static final Logger LOGGER = Logger.getLogger(JdomCircle.class
         .getName());

   private static final String FOUND_CIRCLE = "Found existing circle: ";

   public JdomCircle(OMInstance circle)
   {
      this((Circle) circle, "circle");
   }

   protected JdomCircle(Circle circle, String name)
   {
      super(circle, name);
      addContent(new JdomSubElement("centre", new JdomPoint(circle.getCentre())));
      // The radius is written through intValue, so a fractional radius is truncated in the
      // element.
      addContent(new JdomIntegerElement("radius", circle.getRadius().intValue()));
   }

   /**
    * With search false, or when no stored circle matches, a new circle is always created;
    * otherwise the first match is returned and nothing is added.
    */
   public static OMInstance unmarshal(Element circle, boolean search)
   {
      OMCollection circles = null;
      if (search)
      {
         circles = search(circle);
      }
      if (circles == null || circles.isEmpty())
      {
         Shape shape = (Shape) JdomShape.unmarshal(circle);
         Circle newCircle = IPaperInstanceManager.dressCircle(
               shape, getCentreX(circle), getCentreY(circle),
               getRadius(circle));

         IPaper.collectionCircles().add(newCircle);

         return newCircle;
      }
      else
      {
         return circles.getFirstInstance();
      }
   }

   /**
    * Builds the bounding box from the centre and radius: centre (10, 20) with radius 5 gives x 5,
    * y 15, and width and height 10.
    */
   public static Ellipse2D getShape(Element circle)
   {
      int radius = getRadius(circle);
      return new Ellipse2D.Double(getCentreX(circle) - radius,
            getCentreY(circle) - radius, 2 * radius, 2 * radius);
   }

   private static int getCentreX(Element circle)
   {
      // Expects the centre nested as centre/point with x and y children; a missing child or
      // non-numeric text makes this throw.
      Element centre = circle.getChild("centre").getChild("point");
      return Integer.parseInt(centre.getChild("x").getText());
   }

   private static int getCentreY(Element circle)
   {
      Element centre = circle.getChild("centre").getChild("point");
      return Integer.parseInt(centre.getChild("y").getText());
   }

   private static int getRadius(Element circle)
   {
      return Integer.parseInt(circle.getChild("radius").getText());
   }

   public static OMCollection search(Element circle)
   {
      OMCollection existingShapes = JdomShape.search(circle);
      OMWorkspace ws = Database.getWorkspace();
      int centreX = getCentreX(circle);
      int centreY = getCentreY(circle);
      int radius = getRadius(circle);
      OMCollection result =
            ws.createCollection("temp", 0, ws.getType("circle"),
                  false);
      ws.setTransient(result, true);
      OMIterator iterator = existingShapes.instances();
      while (iterator.hasNext())
      {
         OMInstance i = iterator.next();
         OMObject o = i.getBaseObject();
         // Looks up the circle view of each candidate's base object; a null view is skipped by the
         // check below.
         Circle existingCircle = (Circle) o.getInstance("circle");
         // Stored values are compared through intValue, so they match when their truncated
         // integers equal the element's values.
         if (existingCircle != null
               && existingCircle.getCentre().getX().intValue() == centreX
               && existingCircle.getCentre().getY().intValue() == centreY
               && existingCircle.getRadius().intValue() == radius)
         {
            LOGGER.log(Level.INFO, FOUND_CIRCLE + "centreX = " + centreX
                  + ", centreY = " + centreY + ", radius = " + radius);
            result.add(existingCircle);
         }
      }
      return result;
   }
}

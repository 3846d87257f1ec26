/*
 * Base for button active components that keeps two settings taken from a Button resource and turns
 * one of them into a shape. init(ActiveComponent) copies the Button's selector shape name and fix
 * URI into fields. getSelector later looks that name up among all shapes known to IPaper, so it
 * depends on init having run first.
 */
package org.fenribex.ipaper.activecomponent.core;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMInstance;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.resource.Button;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.iserver.activecomponent.ActiveComponentLogic;
import org.fenribex.iserver.core.resource.ActiveComponent;

/**
 * Button skeleton.
 */
public abstract class ButtonLogic extends ActiveComponentLogic {

   //--------------------------------------------------------------------------

   private static final Logger logger = Logger.getLogger(ButtonLogic.class
         .getName());

   //--------------------------------------------------------------------------

   private String skeletonSelectorShapeName;

   /**
    * Keeps its previous value, null if never set, when the Button's fix URI fails to parse in
    * init.
    */
   private URI skeletonFixUri;

   //--------------------------------------------------------------------------

   public String getSelectorShapeName() {
      return skeletonSelectorShapeName;
   }

   public void setSelectorShapeName(String selectorShape) {
      this.skeletonSelectorShapeName = selectorShape;
   }

   public URI getFixUri() {
      return skeletonFixUri;
   }

   public void setFixUri(URI fixUri) {
      this.skeletonFixUri = fixUri;
   }

   //--------------------------------------------------------------------------

   protected Shape getSelector() {
      // A Shape comes back only when exactly one shape has the selector name and its leaf instance
      // is a Shape; zero or several matches, or a leaf of another type, give null.
      OMCollection result = IPaper.collectionShapes();
      result = result.select("name", "=", getSelectorShapeName());
      if (result.size() == 1) {
         OMInstance resource = result.getFirstInstance();
         resource = Polymorphism.getLeafInstance(resource);
         if (resource instanceof Shape) {
            return (Shape) resource;
         }
      }
      return null;
   }

   //--------------------------------------------------------------------------

   @Override
   public void init(ActiveComponent activeComponent) {
      super.init(activeComponent);

      // The cast throws ClassCastException for any active component that is not a Button.
      Button button = (Button) activeComponent;

      setSelectorShapeName(button.getSelectorShape());

      try {
         // Going through toString builds a java.net.URI; a syntax error is only logged as a
         // warning, so init still completes.
         setFixUri(new URI(button.getFixUri().toString()));
      } catch (URISyntaxException use) {
         logger.log(Level.WARNING, use.getMessage());
      }
   }

   //--------------------------------------------------------------------------
}

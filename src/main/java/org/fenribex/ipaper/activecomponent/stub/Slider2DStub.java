/*
 * Turns one pen position inside a rectangular area into a pair of numbers. Init fetches the area's
 * rectangle from the PenClient request sender and builds an IntervalMapper2D that maps the
 * rectangle's x span and y span to output intervals. The output intervals, step sizes and
 * inversion flags come from the stub parameters, with defaults where a number is missing.
 * ProcessEvent handles a single location: if it is inside the rectangle and on the same document
 * and page, it stores the mapped value for getValue; otherwise it forwards the event to the
 * PenClient listeners. Every branch of processEvent marks the stub done, so init must run first.
 */
package org.fenribex.ipaper.activecomponent.stub;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.util.IntervalMapper2D;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

public abstract class Slider2DStub extends DefaultStub {

   /*--------------------------------------------------------------------------
   | Class Constants
   --------------------------------------------------------------------------*/

   private static final Logger logger                  = Logger.getLogger(Slider2DStub.class.getName());

   private static final String ADVICE                  = "Select a position somewhere within the slider.";

   private static final String SELECTOR_NOT_FOUND      = "Could not find a selector for the slider component.";

   /**
    * These keys are read through getParameterDouble and getParameterBoolean. The X keys configure
    * the mapping along the rectangle's width and the Y keys along its height.
    */
   public static final String  PARAMETER_START_VALUE_X = "startValueX";
   public static final String  PARAMETER_END_VALUE_X   = "endValueX";
   public static final String  PARAMETER_STEPSIZE_X    = "stepsizeX";
   public static final String  PARAMETER_INVERTED_X    = "invertedX";

   public static final String  PARAMETER_START_VALUE_Y = "startValueY";
   public static final String  PARAMETER_END_VALUE_Y   = "endValueY";
   public static final String  PARAMETER_STEPSIZE_Y    = "stepsizeY";
   public static final String  PARAMETER_INVERTED_Y    = "invertedY";

   /**
    * Each axis falls back to an output interval of 0 to 100 with step 1 when its start, end or
    * step parameter is missing.
    */
   public static final double  DEFAULT_START_VALUE     = 0;
   public static final double  DEFAULT_END_VALUE       = 100;
   public static final double  DEFAULT_STEPSIZE        = 1;

   /**
    * Selector representing the slider component.
    */
   private Rectangle           selector;

   /**
    * Mapper mapping the part of the selector to a numeric value.
    */
   private IntervalMapper2D    mapper;

   /**
    * Numeric value associated with the location.
    */
   private Point2D.Double      slider2DValue  = null;

   /*--------------------------------------------------------------------------
   | Public Methods
   --------------------------------------------------------------------------*/

   /**
    * Initialises the active component stub.
    * 
    * @param config
    *           Configuration associated with the active component.
    * @param event
    *           Event associated with the active component.
    */

   public void init(ActiveComponentConfiguration config, ActiveComponentEvent event) {
      super.init(config, event);
      // The cast fails with a ClassCastException for a selector that is not a Rectangle; null
      // passes the cast and is handled below.
      selector = (Rectangle) (PenClient.getInstance().requestSender.getSelectorForStub(this, getServletPath(), getInitLocation()));
      if (selector == null) {
         logger.log(Level.WARNING, SELECTOR_NOT_FOUND);
         // Returning here leaves mapper null; processEvent then takes its null-selector branch and
         // never reaches the mapper.
         return;
      }

      // The input intervals are the rectangle's edges in pen coordinates; for example x = 10 and
      // width = 50 give an x interval from 10 to 60.
      double inputIntervalStartX = selector.x;
      double inputIntervalEndX = selector.x + selector.width;

      double inputIntervalStartY = selector.y;
      double inputIntervalEndY = selector.y + selector.height;

      mapper = new IntervalMapper2D(inputIntervalStartX, inputIntervalEndX, getOutputIntervalStartX(),
                                    getOutputIntervalEndX(), getStepsizeX(), getInvertedX(), inputIntervalStartY,
                                    inputIntervalEndY, getOutputIntervalStartY(), getOutputIntervalEndY(),
                                    getStepsizeY(), getInvertedY());
   }

   /**
    * Null until processEvent maps a location inside the selector; it stays null if the pen landed
    * outside, on another document or page, or without a selector.
    */
   public Point2D.Double getValue() {
      return slider2DValue;
   }

   public void processEvent(ActiveComponentEvent event) {
      TimestampedLocation location = ((IPaperEvent) event).getLocation();
      // On the first event the reference location is this same location, so the document and page
      // checks below pass and only the rectangle test can fail.
      if (getLastLocation() == null) {
         setLastLocation(location);
      }

      if (selector == null) {
         logger.log(Level.WARNING, SELECTOR_NOT_FOUND);
         setDone();
      } else {
         // The containment test uses the integer point, while the mapping below uses the double
         // position.
         if (!selector.contains(location.getPosition().getLocation()) || !location.getID().equals(getLastLocation().getID())
             || (location.getPage() != getLastLocation().getPage())) {
            setDone();
            // The stub does not handle this location, so the event goes back to PenClient for
            // other listeners.
            PenClient.getInstance().processListenerEvent((IPaperEvent) event);
         } else {
            // Stores the mapped value before setDone, so it is already set by the time the stub is
            // marked done.
            slider2DValue = mapper.transform(location.getPositionDouble());
            setDone();
         }
      }
   }

   /*--------------------------------------------------------------------------
   | Implementation Specific Methods
   --------------------------------------------------------------------------*/

   /**
    * Returns true if the output interval of the slider along the x-axis is
    * inverted.
    * 
    * @return True if the slider is inverted.
    */

   public boolean getInvertedX() {
      return getParameterBoolean(PARAMETER_INVERTED_X);
   }

   public boolean getInvertedY() {
      return getParameterBoolean(PARAMETER_INVERTED_Y);
   }

   /**
    * Returns the stepsize.
    * 
    * @return The stepsize.
    */

   public double getStepsizeX() {
      return getParameterDouble(PARAMETER_STEPSIZE_X, DEFAULT_STEPSIZE);
   }

   public double getStepsizeY() {
      return getParameterDouble(PARAMETER_STEPSIZE_Y, DEFAULT_STEPSIZE);
   }

   /**
    * Returns the start value of the slider.
    * 
    * @return The start value of the slider.
    */

   public double getOutputIntervalStartX() {
      return getParameterDouble(PARAMETER_START_VALUE_X, DEFAULT_START_VALUE);
   }

   /**
    * Returns the end value of the slider.
    * 
    * @return The end value of the slider.
    */

   public double getOutputIntervalEndX() {
      return getParameterDouble(PARAMETER_END_VALUE_X, DEFAULT_END_VALUE);
   }

   public double getOutputIntervalStartY() {
      return getParameterDouble(PARAMETER_START_VALUE_Y, DEFAULT_START_VALUE);
   }

   public double getOutputIntervalEndY() {
      return getParameterDouble(PARAMETER_END_VALUE_Y, DEFAULT_END_VALUE);
   }

   public String getUserAdvice() {
      return ADVICE;
   }
}

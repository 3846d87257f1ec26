package org.fenribex.ipaper.activecomponent.stub;

import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDevice;
import org.sigtec.util.IntervalMapper;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * A one-dimensional slider read along x or y, depending on the orientation parameter.
 */
public abstract class SliderStub extends DefaultStub {

   /*--------------------------------------------------------------------------
   | Class Constants
   --------------------------------------------------------------------------*/

   private static final Logger logger                  = Logger.getLogger(SliderStub.class.getName());

   private static final String ADVICE                  = "Select a position somewhere within the slider.";

   private static final String SELECTOR_NOT_FOUND      = "Could not find a selector for the slider component.";

   /**
    * Configuration parameter names; the orientation values are the two strings below.
    */
   public static final String  PARAMETER_ORIENTATION   = "orientation";
   public static final String  PARAMETER_START_VALUE   = "startValue";
   public static final String  PARAMETER_END_VALUE     = "endValue";
   public static final String  PARAMETER_INVERTED		 = "inverted";
   public static final String  PARAMETER_STEPSIZE      = "stepsize";
   public static final String	PARAMETER_MULTIPLE_VALUES = "multipleValues";
   
   public static final String  PARAMETER_VALUE_HORIZONTAL = "horizontal";
   public static final String  PARAMETER_VALUE_VERTICAL   = "vertical";
   
   public static final double  DEFAULT_START_VALUE     = 0;
   public static final double  DEFAULT_END_VALUE       = 100;
   public static final double  DEFAULT_STEPSIZE        = 1;
   /**
    * Matches getOrientation: 0 is horizontal, 1 is vertical.
    */
   public static final int     DEFAULT_ORIENTATION     = 0; // horizontal

   /*--------------------------------------------------------------------------
   | Instance Attributes
   --------------------------------------------------------------------------*/

   /**
    * Selector representing the slider component.
    */
   private Rectangle           selector;

   /**
    * Mapper mapping the part of the selector to a numeric value.
    */
   private IntervalMapper      mapper;

   /**
    * Numeric value associated with the location.
    */
   private double              sliderValue = -Double.MAX_VALUE;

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
      selector = (Rectangle) (PenClient.getInstance().requestSender.getSelectorForStub(this, getServletPath(), getInitLocation()));
      if (selector == null) {
         logger.log(Level.WARNING, SELECTOR_NOT_FOUND);
         return;
      }

      double inputIntervalStart, inputIntervalEnd;
      // Picks the axis that feeds the mapper. For example, a vertical selector with y = 40 and
      // height = 300 gives 40..340.
      if (getOrientation() == 0) { // horizontal
         inputIntervalStart = selector.x;
         inputIntervalEnd = selector.x + selector.width;
      } else {
         inputIntervalStart = selector.y;
         inputIntervalEnd = selector.y + selector.height;
      }

      mapper = new IntervalMapper(inputIntervalStart, inputIntervalEnd, getOutputIntervalStart(),
                                  getOutputIntervalEnd(), getStepsize(), getInverted());
   }

   /**
    * Returns -Double.MAX_VALUE until an event inside the area has been mapped.
    */
   public double getValue() {
      return sliderValue;
   }

   public synchronized void processEvent(ActiveComponentEvent event) {
      TimestampedLocation location = ((IPaperEvent) event).getLocation();
      BufferedInputDevice dev = ((IPaperEvent) event).getInputDevice();
      // The first location seen becomes the reference for the document and page checks.
      if (getLastLocation() == null) {
         setLastLocation(location);
      }

      if (selector == null) {
         logger.log(Level.WARNING, SELECTOR_NOT_FOUND);
         setDone();
      } else {
         if (!selector.contains(location.getPosition().getLocation()) || !location.getID().equals(getLastLocation().getID())
             || (location.getPage() != getLastLocation().getPage())) {
            setDone();
            // Forwards a new event built from the device and the incoming location.
            PenClient.getInstance().processListenerEvent(new IPaperEvent(dev, location));
         } else {
            // Must use the same axis that init chose for the mapper's input interval.
            if (getOrientation() == 0) { // horizontal
               sliderValue = mapper.transform(location.getPositionDouble().x);
            } else {
               sliderValue = mapper.transform(location.getPositionDouble().y);
            }
            setDone();
         }
      }
   }

   /*--------------------------------------------------------------------------
   | Implementation Specific Methods
   --------------------------------------------------------------------------*/

   /**
    * Returns true if the output interval of the slider is inverted. In case of
    * a vertical slider the value is inverted with respect to the upper y-axis
    * of the slider.
    * 
    * @return True if the slider is inverted.
    */

   public boolean getInverted() {
      return getParameterBoolean(PARAMETER_INVERTED);
   }

   /**
    * Returns the stepsize.
    * 
    * @return The stepsize.
    */

   public double getStepsize() {
      return getParameterDouble(PARAMETER_STEPSIZE, DEFAULT_STEPSIZE);
   }

   /**
    * Returns the start value of the slider.
    * 
    * @return The start value of the slider.
    */

   public double getOutputIntervalStart() {
      return getParameterDouble(PARAMETER_START_VALUE, DEFAULT_START_VALUE);
   }

   /**
    * Returns the end value of the slider.
    * 
    * @return The end value of the slider.
    */

   public double getOutputIntervalEnd() {
      return getParameterDouble(PARAMETER_END_VALUE, DEFAULT_END_VALUE);
   }

   /**
    * Returns the orientation of the slider. Returns 0 for a horizontal slider
    * and 1 for a vertical slider.
    * 
    * @return The orientation of the slider.
    */

   public int getOrientation() {
      // The match is case-sensitive; an absent or unknown value falls back to horizontal.
      String parameter = getParameter(PARAMETER_ORIENTATION);
      if (parameter != null) {
         if (parameter.equals(PARAMETER_VALUE_HORIZONTAL)) {
            return 0;
         } else if (parameter.equals(PARAMETER_VALUE_VERTICAL)) {
            return 1;
         } else {
            return DEFAULT_ORIENTATION;
         }
      } else {
         return DEFAULT_ORIENTATION;
      }
   }
   
   /**
    * Returns true if the slider supports the selection of multiple values.
    * @return	Whether the slider holds multiple values.
    */
   public boolean getMultipleValues()
   {
	   // True only if the multipleValues parameter says so.
	   return getParameterBoolean(PARAMETER_MULTIPLE_VALUES);
   }

   public String getUserAdvice() {
      return ADVICE;
   }
}

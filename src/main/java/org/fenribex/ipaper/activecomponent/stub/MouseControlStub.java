package org.fenribex.ipaper.activecomponent.stub;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.geom.Point2D;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.graphix.Position2D;
import org.sigtec.ink.input.PenUpEvent;
import org.sigtec.ink.input.TimestampedInputEvent;
import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.BufferedInputDevice;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * 
 * Active component to control the movement of the mouse pointer.
 * 
 */

public class MouseControlStub extends DefaultStub {

   /**
    * Shared by every instance; the stubs log through it only.
    */
   private static final Logger LOGGER = Logger.getLogger(MouseControlStub.class.getName());

   /**
    * Created lazily by getMouseHandler and shared by all instances, so presses and releases from
    * any stub act on the same system pointer.
    */
   private static Robot        mouseHandler;

   private static final String ADVICE      = "Active component to control the movement of the mouse pointer";
   private static final String NO_SELECTOR = "Could not find a selector for the mouse control area";

   private String              document;
   private int                 page;
   /**
    * Set by init; processEvent checks the pen positions against this rectangle.
    */
   private Shape               selector;
   private float               offsetX     = 0;
   private float               offsetY     = 0;
   /**
    * Handed to PenClient in init; the replay timer waits twice this, 40 ms.
    */
   private static final long   MIN_WAIT_TIME = 20;
   
   private Point               lastPoint   = new Point(0, 0);

   /**
    * Sentinel meaning no event has been seen yet; the first event's timestamp replaces it and is
    * then passed to the reader on every call.
    */
   private long                firstTimestamp = -Long.MAX_VALUE;
   
   private Timer               timer = new Timer();
   private Task                task;

   /**
    * The left mouse button, used for every press and release.
    */
   private static int          BUTTON_MASK = InputEvent.BUTTON1_MASK; // left
                                                                      // mouse
                                                                      // button

   private boolean hasBeenPressed = false; 
   
   /**
    * Read by Task when it runs, not when it is created, so it always replays the latest event.
    */
   private ActiveComponentEvent lastEvent = null;
   
   /**
    * Replays the last event after a delay so input buffered since the last call still reaches the
    * pointer. Run enters the synchronized processEvent, which schedules a new Task, so replays
    * repeat every 40 ms until the stub is done.
    */
   private class Task extends TimerTask
   {
 	  /**
 	   * Set only after processEvent returns.
 	   */
 	  private boolean finished = false;
 	  
 	  public void run()
 	  {
 		  processEvent(lastEvent);
 		  finished = true;
 	  }
 	  
 	  public boolean hasFinished()
 	  {
 		  return finished;
 	  }
   };
   
   
   /**
    * Initialises the stub with the given configuration and event.
    * 
    * @param config
    *           The configuration for the active component.
    * @param event
    *           The event which draws the location of the active component.
    */

   public void init(ActiveComponentConfiguration config, ActiveComponentEvent event) {
      super.init(config, event);
      document = getInitLocation().getID();
      page = getInitLocation().getPage();
      // The selector must be a Rectangle; any other shape, or null, ends in
      // IllegalArgumentException. Its top-left corner becomes the offset that makes pen positions
      // relative to the area.
      selector = PenClient.getInstance().requestSender.getSelectorForStub(this, getServletPath(), getInitLocation());
      if (selector instanceof Rectangle) {
    	 offsetX = ((Rectangle)selector).x;
    	 offsetY = ((Rectangle)selector).y;
         PenClient.getInstance().setMinWaitTime(MIN_WAIT_TIME);
      } else
         throw new IllegalArgumentException();
   }

   
   /**
    * Processes the event associated with the stub.
    * 
    * @param activeComponentEvent
    *           The event associated with the stub.
    */

   public synchronized void processEvent(ActiveComponentEvent activeComponentEvent)
   {
	  // A replay after the stub is done would hand its last event back once more: stop replaying.
	  if (isDone()) {
		  timer.cancel();
		  return;
	  }
	  // Throws ClassCastException for anything but an IPaperEvent.
	  BufferedInputDevice reader = ((IPaperEvent) activeComponentEvent).getInputDevice();
	   
      // Init throws rather than leave this null, so this branch runs only when init has not run.
      if (selector == null) {
         LOGGER.log(Level.WARNING, NO_SELECTOR);
         setDone();
      } else {
    	  
    	 // set timestamp for first event to offset all following timestamp-events
    	  if (firstTimestamp == -Long.MAX_VALUE)
    		  firstTimestamp = ((IPaperEvent)activeComponentEvent).getEvent().getTimestamp();
    	  
    	  // pass all events to the mouse handler ...
    	  for (TimestampedInputEvent timestampedInputEvent : reader.getNewTimestampedInputEvents(firstTimestamp))
    	  {
    		  // Releasing also clears hasBeenPressed, so the next location inside the area presses
    		  // again and starts a new drag.
    		  if (timestampedInputEvent instanceof PenUpEvent)
    		  {
    			  PenUpEvent evt = (PenUpEvent)timestampedInputEvent;
    			  getMouseHandler().mouseRelease(BUTTON_MASK);
    			  hasBeenPressed = false;
    			  LOGGER.log(Level.INFO, "PenUp by device " + evt.getDeviceAddress() + " detected.");
    		  }
    		  else if (timestampedInputEvent instanceof TimestampedLocation)
    		  {
    			  TimestampedLocation timestampedLocation = (TimestampedLocation)timestampedInputEvent;
    		      // The position must lie inside the area and on the same document and page that
    		      // init recorded.
    		      if (selector.contains(timestampedLocation.getPosition())
    		    	  && timestampedLocation.getID().equals(document)
    		          && timestampedLocation.getPage() == page) 		  
    		      {

    		    	  // move the mouse to the current pen position
    	    		  Point2D.Double location = timestampedLocation.getPositionDouble();
    	    		  // Makes the point relative to the area. For example, pen (130, 80) with the
    	    		  // area at (100, 50) gives (30, 30).
    	    		  location.setLocation(location.x - offsetX, location.y - offsetY);
    	              // Maps the relative point to screen coordinates from the screen size and the
    	              // area's width and height. The int casts drop fractional pixels toward zero.
    	              Point mousePointer = Position2D.normalise(Toolkit.getDefaultToolkit().getScreenSize(), 
    	    		  								 new Point((int)location.x, (int)location.y),
    		    		  							 ((Rectangle)selector).width,
    		    		  							 ((Rectangle)selector).height);
    		    		  
    		          // Any nonzero distance counts as movement; identical points skip a redundant
    		          // Robot move.
    		          if (lastPoint.distance(mousePointer) > 0)
    		          {
    		    		  // following code will only be executed if the mouse pointer
    		    		  // has been moved since the last event.
    			          getMouseHandler().mouseMove(mousePointer.x, mousePointer.y);
    			          lastPoint = mousePointer;
    		          }
    		          
    	    		  // Pressed once per stroke, after the move, so the press lands at the new
    	    		  // position and the following moves drag.
    	    		  if ( ! hasBeenPressed )
    	    		  {
    	    			  getMouseHandler().mousePress(BUTTON_MASK);
    	    			  hasBeenPressed = true;
    	    		  }

                  LOGGER.log(Level.FINER, "Screen Size: " 
                		  		  + Toolkit.getDefaultToolkit().getScreenSize().width 
                		  		  +"x" 
                		  		  + Toolkit.getDefaultToolkit().getScreenSize().height
                		  		  + " MousePointer: x=" 
                		  		  + mousePointer.x + ", y=" 
                		  		  + mousePointer.y ); 
    		      }
    		      else
    		      {   		  
    		          // the pen left the control area or moved to another document or page
        		      getMouseHandler().mouseRelease(BUTTON_MASK);
                      // Release, finish, then forward the event so another component can take it.
                      // The break leaves any remaining buffered events in this batch unprocessed.
                      setDone();
                      PenClient.getInstance().processListenerEvent((IPaperEvent)activeComponentEvent); // forward the event
                      break;
    		      }
    		  }
    	  }

    	  // A done stub is finished, which cancels the timer: nothing is replayed any more.
    	  if (isDone())
    		  return;
    	  // A TimerTask cannot be scheduled twice. Cancel drops a still-pending replay, so at most
    	  // one stays queued; an absent or finished task is first swapped for an unscheduled one,
    	  // which cancel only marks.
    	  if (task == null || task.hasFinished())
    		  task = new Task(); 
          task.cancel();
    	  task = new Task();
    	  timer.schedule(task,MIN_WAIT_TIME*2);
          // Set after scheduling, but the task cannot enter this synchronized method until it
          // returns, so it sees this event.
          lastEvent  = activeComponentEvent;
      }
   }

   /**
    * Not synchronized. On AWTException it logs and returns null, and the next call tries to create
    * the Robot again.
    */
   public static Robot getMouseHandler() {
      if (mouseHandler == null) {
         try {
            mouseHandler = new Robot();
         }
         catch (AWTException e) {
            LOGGER.log(Level.SEVERE, "", e);
         }
      }
      return mouseHandler;
   }

   /**
    * Returns the user advice of this stub.
    */

   public String getUserAdvice() {
      return ADVICE;
   }
   
   /**
    * Releases the left button so it is not left held when the stub ends, and stops the replays.
    */
   public void finish()
   {
      getMouseHandler().mouseRelease(BUTTON_MASK);
      timer.cancel();
   }
}

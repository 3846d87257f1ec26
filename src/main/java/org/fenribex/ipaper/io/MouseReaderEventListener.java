/*
 * Sends mouse clicks and drags on a SimPaper to the shared PenClient as IPaperEvents carrying the
 * paper's document, page and the pointer position, and draws each drag segment into the paper's
 * image. setSimPaper must be called before any mouse event. A press must come before drags,
 * because mouseDragged draws from the position that mousePressed stored.
 */
package org.fenribex.ipaper.io;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.event.MouseInputListener;

import org.sigtec.ink.input.TimestampedLocation;
import org.sigtec.input.AbstractInputDeviceEventListener;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEvent;
import org.fenribex.ipaper.activecomponent.event.IPaperEvent;
import org.fenribex.ipaper.client.PenClient;

/**
 * Listener attached to the simulated paper to send screen coordinates.
 */
public class MouseReaderEventListener extends AbstractInputDeviceEventListener implements MouseInputListener
{
    private SimPaper paper;
    private Point2D.Double lastPosition;
    /**
     * The client is fetched once, when the listener is created, and all events from this listener
     * go to that instance.
     */
    private PenClient client = PenClient.getInstance();

    public void setSimPaper(SimPaper paper)
    {
        // A null argument is ignored and the previously set paper is kept.
        if (paper != null)
        {
            this.paper = paper;
        }
    }

    // nothing to do here
    public void inputDeviceEvent(InputDevice inputDevice, InputDeviceEvent inputDeviceEvent) 
    {
        // IGNORE
    }
    
    public void mouseClicked(MouseEvent e)
    {

        // A click yields a single location, stamped with the current time and the source
        // component's string form.
        Point2D.Double position = new Point2D.Double(e.getX(), e.getY());
        TimestampedLocation location =
            new TimestampedLocation(
                    paper.getDocument(), paper.getPage(), position, System.currentTimeMillis(), e.getSource().toString());
        
        client.processListenerEvent(new IPaperEvent(null, location));
    }
    
    public void mousePressed(MouseEvent e)
    {
        lastPosition = new Point2D.Double(e.getX(), e.getY());
    }

    public void mouseReleased(MouseEvent e)
    {
        // IGNORE
    }

    public void mouseDragged(MouseEvent e) 
    {
        Point2D.Double position = new Point2D.Double(e.getX(), e.getY());
        TimestampedLocation location =
            new TimestampedLocation(
                    paper.getDocument(), paper.getPage(), position, System.currentTimeMillis(), e.getSource().toString());
        
        client.processListenerEvent(new IPaperEvent(null, location));
        
        // Drawing into the paper's image rather than onto the screen keeps the stroke across
        // repaints. The graphics context is disposed right after use.
        Graphics g = paper.getImage().getGraphics();
        g.setColor(paper.penColor);
        // The line runs from the previous press or drag point to here, so a fast drag still gives
        // a continuous line.
        g.drawLine((int)lastPosition.x, (int)lastPosition.y, e.getX(), e.getY());
        g.dispose();
        // update
        lastPosition = position;
        // The repaint shows the updated image. lastPosition has already moved, so the next segment
        // joins this one.
        paper.repaint();
    }

    /**
     * A move with no button held sends nothing; only clicks and drags reach the client.
     */
    public void mouseMoved(MouseEvent e) 
    {
        
    }

    public void mouseEntered(MouseEvent e) 
    {
        // IGNORE

    }
    public void mouseExited(MouseEvent e)
    {
        // IGNORE
    }
}

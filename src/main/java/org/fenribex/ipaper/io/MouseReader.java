package org.fenribex.ipaper.io;

import java.awt.Container;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

import org.sigtec.input.AbstractInputDevice;
import org.sigtec.input.InputDevice;
import org.sigtec.input.InputDeviceEventListener;

/**
 * Simulated pen made of two mouse-driven windows, a page image and a toolbox image, each with its
 * own document and page.
 */
public class MouseReader extends AbstractInputDevice implements InputDevice
{
    /**
     * PAPER_IMAGE is static, so it is already resolved when this instance field is initialized.
     */
    private SimPaper paper = new SimPaper(PAPER_IMAGE);

    private SimPaper toolbox;
    
    /**
     * Resolved from the system class path when the class loads. A missing image makes
     * getSystemResource return null, and class initialization then fails.
     */
    static String PAPER_IMAGE = ClassLoader.getSystemResource("images/authoring/doc33.jpg").getFile();
    static String TOOLBOX_IMAGE = ClassLoader.getSystemResource("images/authoring/toolbox.jpg").getFile();
    static String PAPER_NAME = "Simulated Paper";
    static String TOOLBOX_NAME = "Test Booklet A4";
    
    private MouseReaderEventListener paperListener;
    private MouseReaderEventListener toolboxListener;
    
    public MouseReader()
    {
        // simulated test paper
        paper.setName(PAPER_NAME);
        paper.setDocument("02");
        paper.setPage(1);

        // create a toolbox with smaller size.
        toolbox = new SimPaper(TOOLBOX_IMAGE);
        toolbox.setName(TOOLBOX_NAME);
        toolbox.setDocument(TOOLBOX_NAME);
        toolbox.setPage(1);
        
        // local attach eventlistener to toolbox
        toolboxListener = new MouseReaderEventListener();
        toolboxListener.setSimPaper(toolbox);
        toolbox.addMouseEventListener(toolboxListener);  
    }
    
    /**
     * Create the GUI and show it.
     */
    private void createAndShowPaper(SimPaper paper, String title, int positionX, int positionY) 
    {
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        //Create and set up the window.
        JFrame frame = new JFrame(title);
        // Closing either window exits the whole application.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Container contentPane = frame.getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
        //Add the paper to the content pane.
        contentPane.add(paper);
        // pack and show
        frame.pack();
        // Bounds are set after pack. The frame is the paper size plus a fixed margin for the
        // window decorations, for example a 500x700 paper gives a 512x732 frame.
        frame.setBounds(positionX,positionY,paper.getWidth()+12,paper.getHeight()+32);
        frame.setVisible(true);
    }

    /**
     * Only a MouseReaderEventListener gets attached to the page, while the toolbox keeps its own
     * listener. The first call opens both windows, whatever the listener type.
     */
    @Override
    public void addInputDeviceEventListener(InputDeviceEventListener listener) 
    {
        // if there is a listener interested in the input, attach the testlistener
        if (listener instanceof MouseReaderEventListener)
        {
            paperListener = (MouseReaderEventListener)listener;
            paperListener.setSimPaper(paper);
            paper.addMouseEventListener(paperListener); 
        }

        if (paper.getParent() == null)
        {
            createAndShowPaper(paper, "Pen Simulator", 10, 10);
            createAndShowPaper(toolbox, "ToolBox", 600, 10);
        }
    }

    /**
     * Attached listeners stay attached; removal requests are ignored.
     */
    public void removeInputDeviceEventListener(InputDeviceEventListener listener)
    {
        // no listener managment allowed
    }

}

package org.fenribex.ipaper.io;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

/**
 * Simulated paper: a panel showing the image of a page of a document. The mouse on the panel
 * acts as the pen, and what is drawn on the image shows on the panel.
 */
public class SimPaper extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger.getLogger(SimPaper.class.getName());

    /**
     * Size of the blank page shown when the image cannot be read.
     */
    private static final int BLANK_WIDTH = 420;

    private static final int BLANK_HEIGHT = 594;

    /**
     * Colour of the ink drawn on the image.
     */
    public Color penColor = Color.BLUE;

    private BufferedImage image;

    private String document;

    private int page;

    /**
     * Shows the image of the given file, or a blank page if it cannot be read. The panel takes the
     * size of the image.
     */
    public SimPaper(String imageFilePath)
    {
        try
        {
            image = ImageIO.read(new File(imageFilePath));
        }
        catch (IOException e)
        {
            LOGGER.warning("Cannot read page image " + imageFilePath + ": " + e.getMessage());
        }
        if (image == null)
        {
            image = new BufferedImage(BLANK_WIDTH, BLANK_HEIGHT, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, BLANK_WIDTH, BLANK_HEIGHT);
            g.dispose();
        }
        setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
    }

    /**
     * Registers the listener for clicks and for drags.
     */
    public void addMouseEventListener(MouseInputListener listener)
    {
        addMouseListener(listener);
        addMouseMotionListener(listener);
    }

    public BufferedImage getImage()
    {
        return image;
    }

    public String getDocument()
    {
        return document;
    }

    public void setDocument(String document)
    {
        this.document = document;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.drawImage(image, 0, 0, null);
    }
}

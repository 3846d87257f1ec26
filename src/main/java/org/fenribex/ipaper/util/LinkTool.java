package org.fenribex.ipaper.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import org.sigtec.graphix.ImageToolkit;
import org.sigtec.om.util.Polymorphism;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.graphics2D.Shape;

/**
 * The LinkTool paints shapes on page images.
 */
public class LinkTool {

    private static final float ALPHA_NORMAL = 0.1f;
    private static final float ALPHA_HIGHLIGHTED = 0.6f;
    private static final float ALPHA_LINE = 0.9f;
    private static final BasicStroke STROKE = new BasicStroke(1.0f);

    /**
     * Paints a shape highlighted on the page in the given dimensions.
     * 
     * @param page the page
     * @param shape the shape
     * @param dimX the targeted x dimension
     * @param dimY the targeted y dimension
     * 
     * @return the BufferedImage
     */
    public static BufferedImage paintShapeOnPage(Page page, Shape shape, int dimX, int dimY) {
        // A single shape is painted as highlighted, with no normal shapes.
        return paintShapesOnPage(page, null, new Shape[] { shape }, dimX, dimY);
    }

    /**
     * Paints a collection of shapes on a page. All shapes are painted in red,
     * filled with a transparent fill and outlined. The highlighted shapes are
     * painted after the normal shapes with a stronger fill.
     * 
     * @param page the Page
     * @param normalShapes the list of normal shapes
     * @param highlightedShapes the list of higlighted shapes
     * @param dimX the targeted x dimension
     * @param dimY the targeted y dimension
     * 
     * @return the BufferedImage
     */
    public static BufferedImage paintShapesOnPage(Page page, Shape[] normalShapes, Shape[] highlightedShapes,
            int dimX, int dimY) {
        Image image = page.getImage();
        image = ImageToolkit.scale(image, dimX, dimY, true);
        // Maps page units to scaled image pixels; for example, a page 1000 wide scaled to a 500
        // pixel wide image gives 0.5.
        double scaleFactor = (double) image.getWidth(null) / page.getWidth().intValue();

        // TYPE_INT_RGB has no alpha channel, so the page image is opaque and the shapes blend onto
        // it.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(null), image.getHeight(null),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bufferedImage.createGraphics();
        g.drawImage(ImageToolkit.getBufferedImage(image), null, null);

        g.setColor(Color.red);
        g.setStroke(LinkTool.STROKE);
        // A null array is skipped. Each shape is drawn twice, first as a faint fill and then as a
        // near-opaque outline.
        for (int i = 0; normalShapes != null && i < normalShapes.length; i++) {
            Shape s = (Shape) Polymorphism.getLeafInstance(normalShapes[i]);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA_NORMAL));
            s.draw(g, scaleFactor, true);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA_LINE));
            s.draw(g, scaleFactor, false);
        }

        g.setColor(Color.red);
        g.setStroke(LinkTool.STROKE);
        // Highlighted shapes are painted after the normal ones, so their stronger fill lies on top
        // where shapes overlap.
        for (int i = 0; highlightedShapes != null && i < highlightedShapes.length; i++) {
            Shape s = (Shape) Polymorphism.getLeafInstance(highlightedShapes[i]);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA_HIGHLIGHTED));
            s.draw(g, scaleFactor, true);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ALPHA_LINE));
            s.draw(g, scaleFactor, false);
        }

        return bufferedImage;
    }

}

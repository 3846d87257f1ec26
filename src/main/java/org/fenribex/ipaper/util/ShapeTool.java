package org.fenribex.ipaper.util;

import org.sigtec.graphix.CircleInt;
import org.sigtec.graphix.EllipseInt;
import org.sigtec.graphix.RectangleInt;
import org.sigtec.om.util.Polymorphism;
import org.xdatabase.om.OMCollection;
import org.xdatabase.om.OMIterator;
import org.fenribex.ipaper.core.IPaper;
import org.fenribex.ipaper.core.Page;
import org.fenribex.ipaper.graphics2D.ComplexShape;
import org.fenribex.ipaper.graphics2D.Shape;
import org.fenribex.iserver.core.Layer;

/**
 * The ShapeTool handles different operations on shapes.
 */
public class ShapeTool {

    /**
     * Tells whether the given shape is a complex shape.
     * 
     * @param shape the shape to be tested
     * 
     * @return see above
     */
    public static boolean isComplexShape(Shape shape) {
        return IPaper.collectionComplexShapes().contains(shape);
    }

    /**
     * Returns the complex shape that has the given shape as a part.
     * 
     * @param shape the part shape
     * 
     * @return see above
     */
    public static ComplexShape getComplexShape(Shape shape) {
        // If the shape is part of several complex shapes, only the first one found is returned.
        return (ComplexShape)IPaper.associationHasShapes().rr(shape).domain().getFirstInstance();
    }

    /**
     * Creates a circle.
     * 
     * @param x the x position in pixels
     * @param y the y position in pixels
     * @param dx the delta x in pixels (negative if direction is left; positive
     * if right
     * @param dy the delta y in pixels (negative if direction is up; positive if
     * down
     * 
     * @returns the circle
     */
    public static CircleInt createCircle(int x, int y, int dx, int dy) {
        int upperLeftX = x;
        int upperLeftY = y;
        int dxAbs = Math.abs(dx);
        int dyAbs = Math.abs(dy);
        int radius;
        int diameter;

        // The radius is half the larger delta, rounded down, so the diameter is always even. For
        // example, dx=-7 and dy=3 give radius 3 and diameter 6.
        radius = (dxAbs > dyAbs) ? dxAbs / 2 : dyAbs / 2;
        diameter = 2 * radius;

        // A negative delta moves the upper-left corner back by the full extent, so the shape grows
        // from (x, y) in the drag direction. A zero delta counts as positive.
        if (dx < 0) {
            if (dy < 0) {
                upperLeftX -= diameter;
                upperLeftY -= diameter;
            } else {
                upperLeftX -= diameter;
            }
        } else {
            if (dy < 0) {
                upperLeftY -= diameter;
            }
        }

        return new CircleInt(upperLeftX, upperLeftY, radius);
    }

    /**
     * Creates an ellipse.
     * 
     * @param x the x position in pixels
     * @param y the y position in pixels
     * @param dx the delta x in pixels (negative if direction is left; positive
     * if right
     * @param dy the delta y in pixels (negative if direction is up; positive if
     * down
     * 
     * @returns the ellipse
     */
    public static EllipseInt createEllipse(int x, int y, int dx, int dy) {
        int upperLeftX = x;
        int upperLeftY = y;
        // Each size is rounded down to an even number so that halving it for the radius is exact.
        // For example, dx=5 gives width 4 and radius 2.
        int width  = (Math.abs(dx) / 2) * 2;
        int height = (Math.abs(dy) / 2) * 2;
        if (dx < 0) {
            if (dy < 0) {
                upperLeftX -= width;
                upperLeftY -= height;
            } else {
                upperLeftX -= width;
            }
        } else {
            if (dy < 0) {
                upperLeftY -= height;
            }
        }

        return new EllipseInt(upperLeftX, upperLeftY, width / 2, height / 2);
    }

    /**
     * Creates a rectangle.
     * 
     * @param x the x position
     * @param y the y position
     * @param dx the delta x (negative if direction is left; positive if right
     * @param dy the delta y (negative if direction is up; positive if down
     * 
     * @returns the rectangle
     */
    public static RectangleInt createRectangle(int x, int y, int dx, int dy) {
        int upperLeftX = x;
        int upperLeftY = y;
        // Unlike circle and ellipse, the rectangle keeps the exact delta with no rounding.
        int width = Math.abs(dx);
        int height = Math.abs(dy);

        if (dx < 0) {
            if (dy < 0) {
                upperLeftX -= width;
                upperLeftY -= height;
            } else {
                upperLeftX -= width;
            }
        } else {
            if (dy < 0) {
                upperLeftY -= height;
            }
        }

        return new RectangleInt(upperLeftX, upperLeftY, width, height);
    }

    /**
     * Returns the collection of shapes that intersect the given shape.
     * 
     * <p>
     * Only the shapes on the layer of the given shape are considered.
     * 
     * @return see above
     */
    public static OMCollection getIntersections(Shape shape) {
        // The shape's own layer serves as both the lowest and the highest layer.
        return getIntersections(shape, shape.getLayer(), shape.getLayer());
    }

    /**
     * Returns the collection of shapes on the same page that intersect the
     * given shape, considering only the layers from minLayer to maxLayer.
     * 
     * @param shape the shape
     * @param minLayer the lowest layer to be inspected
     * @param maxLayer the highest layer to be inspected
     * 
     * @return see above
     */
    public static OMCollection getIntersections(Shape shape, Layer minLayer, Layer maxLayer) {
        // The result is always a new collection, and it stays empty when the shape is on no page.
        OMCollection result = shape.getWorkspace().createCollection(null, 0, "shape");
        Page page = (Page) IPaper.associationOnPage().dr(shape).range().getFirstInstance();

        if (page != null) {
            OMCollection shapes = page.getSelectors(minLayer, maxLayer);

            OMIterator iterator = shapes.instances();

            while (iterator.hasNext()) {
                Shape currentShape = (Shape) Polymorphism.getLeafInstance(iterator.nextInstance());
                if (shape.intersects(currentShape)
                        && !shape.getBaseObject().equals(currentShape.getBaseObject())) {
                    result.add(currentShape);
                }
            }
        }

        return result;
    }

}

package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints rectangles, such as the marquee of a selection, in the current color of the graphics.
 */
class GraphPainter {
    /**
     * Draws the outline of the rectangle.
     */
    void paintRect(Graphics2D g, Rectangle2D rect) {
        g.draw(rect);
    }

    /**
     * @return the pixels that {@link #paintRect(Graphics2D, Rectangle2D)} covers: the outline
     * reaches one pixel past the right and bottom edge.
     */
    Rectangle getRectBounds(Rectangle2D rect) {
        // getBounds gives integer bounds that leave out the stroke. A rect at x 10 with width 5
        // draws its right edge in column 15, so it covers six columns and width becomes 6.
        Rectangle bounds = rect.getBounds();
        bounds.width++;
        bounds.height++;
        return bounds;
    }
}

package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * This class is a {@link app.table.Drawable}
 * implementation that draws
 * a rectangle.
 */
class RectPainter implements Drawable {
    /**
     * The <code>Rectangle2D</code> to draw
     */
    private final Rectangle2D rect;

    /**
     * The underlying GraphPainter, used for actually drawing the rectangle.
     */
    private final GraphPainter painter;

    /**
     * Construct a new RectPainter for a given GraphPainter instance
     * and the given rectangle.
     */
    RectPainter(GraphPainter painter, Rectangle2D rect) {
        super();
        this.painter = painter;
        // The rectangle is kept by reference, so changes the caller makes to it affect later paint
        // and getBounds calls.
        this.rect = rect;
    }

    /**
     * Calls {@link GraphPainter#paintRect(Graphics2D, Rectangle2D)}.
     * @param g2 paint into this Graphics object.
     * @see GraphPainter#paintRect(Graphics2D, Rectangle2D)
     * @see Graphics2D
     */
    public void paint(Graphics2D g2) {
        // All drawing is delegated to the painter. This class adds no clipping or state changes to
        // g2.
        painter.paintRect(g2, rect);
    }

    /**
     * Returns the bounds of the rectangle.
     * @return the <code>Rectangle</code> computed by the painter.
     * @see GraphPainter#getRectBounds(Rectangle2D)
     */
    public Rectangle getBounds() {
        // The bounds are recomputed by the painter on every call and are not cached.
        return painter.getRectBounds(rect);
    }
}

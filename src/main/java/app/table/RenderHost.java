package app.table;

import java.awt.Graphics2D;

/**
 * Does the drawing for its {@link Renderer}; subclasses decide how things are drawn.
 */
abstract class RenderHost {
    /**
     * The renderer that forwards to this host.
     */
    final Renderer renderer = new DelegatingRenderer(this);

    /**
     * Subclasses implement both overloads, one for geometries and one for points.
     */
    abstract void draw(Graphics2D g, int state, Geometry geometry);

    abstract void draw(Graphics2D g, int state, Point2 point);
}

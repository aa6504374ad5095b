package app.table;

import java.awt.Graphics2D;

/**
 * Draws geometries and points in a given state.
 */
interface Renderer {
    /**
     * Overloads are chosen by the static argument type; a RealizedNode picks the Point2 overload.
     */
    void draw(Graphics2D g, int state, Geometry geometry);

    void draw(Graphics2D g, int state, Point2 point);
}

/*
 * Holds one point and a selected flag, both set once at construction.
 */
package app.table;

/**
 * Renderable of one point.
 */
class PointRenderer implements Renderable {
    final Point2 point;
    final boolean selected;

    PointRenderer(Point2 point, boolean selected) {
        this.point = point;
        this.selected = selected;
    }
}

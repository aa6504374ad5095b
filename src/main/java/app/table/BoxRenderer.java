/*
 * Holds one geometry and a selected flag, both fixed at construction; this class draws nothing.
 */
package app.table;

/**
 * Renderable of one geometry.
 */
class BoxRenderer implements Renderable {
    final Geometry geometry;
    final boolean selected;

    BoxRenderer(Geometry geometry, boolean selected) {
        this.geometry = geometry;
        this.selected = selected;
    }
}

/*
 * Keeps two geometries in the order given, both fixed at construction.
 */
package app.table;

/**
 * Renderable of two geometries.
 */
class PairRenderer implements Renderable {
    final Geometry first, second;

    PairRenderer(Geometry first, Geometry second) {
        this.first = first;
        this.second = second;
    }
}

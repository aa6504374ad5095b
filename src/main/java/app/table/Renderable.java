package app.table;

/**
 * What a {@link NodeFactory} hands out for a geometry or a point.
 */
interface Renderable {
}

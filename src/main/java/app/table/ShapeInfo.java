package app.table;

/**
 * Information on a shape.
 */
public interface ShapeInfo {
}

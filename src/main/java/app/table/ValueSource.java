package app.table;

/**
 *  Source of shape information.
 */
public interface ValueSource {
    /**
     * Returns the shape information provided by this source.
     */
    ShapeInfo getShapeInfo();
}

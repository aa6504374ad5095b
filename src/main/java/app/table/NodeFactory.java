package app.table;

/**
 * Creates the renderers used for geometries and points.
 */
public abstract class NodeFactory {
    /**
     * Returns a renderer for the given geometry.
     * @param geometry The geometry for which a renderer is requested.
     * @return the renderer to be used for that geometry.
     */
    abstract Renderable createRenderer(Geometry geometry);

    /**
     * Returns a renderer for a pair of geometries.
     * @param g1 the first Geometry to render
     * @param g2 the second Geometry to render
     * @return a renderer for the passed Geometries.
     */
    abstract Renderable createPairRenderer(Geometry g1, Geometry g2);

    /**
     * Returns a renderer for the given point.
     * @param p the point to render.
     * @return a renderer for the given point.
     * @see #defaultRenderer()
     */
    abstract Renderable createPointRenderer(Point2 p);

    /**
     * Returns the default renderer.
     * @return the default renderer.
     */
    abstract Renderable defaultRenderer();

    /**
     * Subclasses must use the marker constructor. The marker argument is ignored, so null is
     * accepted.
     */
    private NodeFactory() {
    }

    /**
     * The marker is only passed along to the private constructor.
     */
    NodeFactory(Marker e) {
        this();
    }
}

package app.table;

/**
 * The default factory implementation.
 */
class DefaultNodeFactory extends NodeFactory {
    /**
     * The cache, returned as the default renderer.
     * @see Renderable
     * @see #defaultRenderer()
     */
    private final RenderCache cache = new RenderCache();

    /**
     * Creates a new instance of this factory.
     */
    DefaultNodeFactory() {
        // Null is passed as the marker, because NodeFactory never reads it.
        super(null);
    }

    /**
     * @param g the Geometry to render.
     * @return a new box renderer for the geometry.
     */
    Renderable createRenderer(Geometry g) {
        // Each call creates a new renderer, so renderers are not shared between geometries.
        return new BoxRenderer(g, false);
    }

    /**
     * Method createPairRenderer
     *
     * @return a new pair renderer for both geometries.
     */
    Renderable createPairRenderer(Geometry g1, Geometry g2) {
        return new PairRenderer(g1, g2);
    }

    /**
     * Method createPointRenderer
     *
     * @param p the point to render.
     *
     * @return a new point renderer for the point.
     */
    Renderable createPointRenderer(Point2 p) {
        // Each call creates a new point renderer.
        return new PointRenderer(p, false);
    }

    /**
     * Method defaultRenderer
     *
     * @return the requested renderer instance. For this factory, the renderer is just
     * a cache.
     * @see Renderable
     */
    Renderable defaultRenderer() {
        // Returns the same cache instance on every call, so all callers of this factory share it.
        return cache;
    }
}

package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * An edge whose path comes from a routing strategy of the {@link RoutingRegistry}.
 * A new edge has the registry's "DEFAULT" strategy.
 */
public class EdgeView extends Geometry {
    /**
     * The registry is static, so all edges share it and a change to it affects every edge.
     */
    private static final RoutingRegistry registry = new RoutingRegistry();

    /**
     * The strategy is taken once when the edge is made, so replacing the registry's config later
     * leaves existing edges on their old strategy.
     */
    private RoutingStrategy strategy = registry.getConfig();

    private final Point2D source, target;

    private final GeneralPath path = new GeneralPath();

    /**
     * Creates an edge between two end points, without bends.
     */
    public EdgeView(Point2D source, Point2D target) {
        this.source = source;
        this.target = target;
    }

    /**
     * @return the registry of routing strategies.
     */
    public static RoutingRegistry getRoutingRegistry() {
        return registry;
    }

    static RoutingStrategy getStrategy(EdgeView edge) {
        return edge.strategy;
    }

    static void setStrategy(EdgeView edge, RoutingStrategy strategy) {
        edge.strategy = strategy;
    }

    /**
     * Computes the path again with the path calculator of the strategy.
     */
    public void refresh() {
        // The calculator fills the path, so getPath stays stale after a change until refresh is
        // called.
        strategy.pathCalculator.computeRoute(this, getBends(), path, source, target);
    }

    /**
     * @return the path as computed by the last {@link #refresh()}.
     */
    public GeneralPath getPath() {
        return path;
    }
}

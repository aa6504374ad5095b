package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Role of the path calculator in a routing strategy.
 */
public interface PathCalculator {
    /**
     * Fills <code>path</code> with the route of the edge from its source to its target point.
     * @return the status given by the path builder.
     */
    byte computeRoute(Geometry edge, BendList bends, GeneralPath path, Point2D source, Point2D target);
}

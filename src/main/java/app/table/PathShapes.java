package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the path of an edge from its end points and the bends of its geometry. Each builder
 * replaces the former content of the path.
 */
final class PathShapes {
    /**
     * Status returned once a path is built.
     */
    static final byte BUILT = 0;

    private PathShapes() {
    }

    /**
     * A straight line from source to target; the bends are left out.
     */
    static byte createStraightPath(Geometry edge, GeneralPath path, Point2D source, Point2D target) {
        // The ratio is 0 because no bend is used.
        return build(edge, path, source, target, 0, false, false);
    }

    /**
     * Straight segments through the bends. The ratio only matters for smooth paths.
     */
    static byte createPolylinePath(Geometry edge, GeneralPath path, Point2D source, Point2D target, double ratio) {
        return build(edge, path, source, target, ratio, true, false);
    }

    /**
     * Segments through the bends, each bend rounded by a quadratic curve that takes
     * <code>ratio / 2</code> of the two segments at the bend.
     */
    static byte createSmoothPath(Geometry edge, GeneralPath path, Point2D source, Point2D target, double ratio) {
        return build(edge, path, source, target, ratio, true, true);
    }

    private static byte build(Geometry edge, GeneralPath path, Point2D source, Point2D target,
            double ratio, boolean bends, boolean smooth) {
        // The points run source, then the bends in order, then target; every inner point is
        // treated as a bend.
        List points = new ArrayList();
        points.add(source);
        if (bends) {
            points.addAll(edge.getBends());
        }
        points.add(target);
        // reset drops any earlier content, so the builder replaces the path instead of adding to
        // it.
        path.reset();
        path.moveTo(source.getX(), source.getY());
        // The fraction of each segment next to a bend that the curve takes. With ratio 0.5, part
        // is 0.25; for prev (0,0) and bend (10,0) the line stops at (7.5,0).
        double part = ratio / 2;
        // Only inner points are visited; with no bends the path is one straight line to target.
        for (int i = 1; i < points.size() - 1; i++) {
            Point2D prev = (Point2D) points.get(i - 1);
            Point2D bend = (Point2D) points.get(i);
            Point2D next = (Point2D) points.get(i + 1);
            if (smooth) {
                path.lineTo(bend.getX() + (prev.getX() - bend.getX()) * part,
                        bend.getY() + (prev.getY() - bend.getY()) * part);
                // The bend is the control point. The curve ends part of the way toward next, where
                // the next line starts.
                path.quadTo(bend.getX(), bend.getY(), bend.getX() + (next.getX() - bend.getX()) * part,
                        bend.getY() + (next.getY() - bend.getY()) * part);
            } else {
                path.lineTo(bend.getX(), bend.getY());
            }
        }
        path.lineTo(target.getX(), target.getY());
        // Every builder returns BUILT.
        return BUILT;
    }
}

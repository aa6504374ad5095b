package app.layout;

import app.geom.Point;

/**
 * The path of an edge: its end points, as offsets from the centres of its end nodes, and the bends
 * in between.
 */
public class EdgeLayout {
    /**
     * Both ends start at offset (0, 0), the centre of their node.
     */
    private Point sourcePoint = new Point(0, 0);
    private Point targetPoint = new Point(0, 0);
    /**
     * Final and handed out live, so callers edit the bends in place.
     */
    private final BendList bends = new BendList();

    public Point getSourcePoint() {
        return sourcePoint;
    }

    /**
     * Stores the point as given.
     */
    public void setSourcePoint(Point offset) {
        sourcePoint = offset;
    }

    public Point getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(Point offset) {
        targetPoint = offset;
    }

    /** The live list of bends. */
    public BendList getBends() {
        return bends;
    }
}

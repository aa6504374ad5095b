package polyline.router;

import java.util.List;

/**
 * A cell of the path search: a grid point together with the axis along which a route
 * runs through it (0 horizontal, 1 vertical). Its segments are the ways to turn out of it: to the
 * next grid points across its axis.
 */
class Cell extends RoutingNode {
    final int index;
    final int axis;
    final double x;
    final double y;
    /** The cells of the next grid points on the axis, in the positive and negative direction. */
    Cell forward;
    Cell backward;
    /** The cell of the same grid point on the other axis. */
    Cell other;
    private final SegmentEvaluator evaluator;

    Cell(int index, int axis, double x, double y, List owners, SegmentEvaluator evaluator) {
        super(owners);
        // PathSearch keys its states as index * 2 plus a direction bit, so no two cells may share
        // an index, not even the two cells of one point.
        this.index = index;
        this.axis = axis;
        this.x = x;
        this.y = y;
        this.evaluator = evaluator;
    }

    SegmentEvaluator getEvaluator() {
        return evaluator;
    }

    /** The segment that turns out of the cell to the given side, or null at the end of the grid. */
    Segment getSegment(SegmentSide side) {
        // Uses the other axis's neighbours, since a turn leaves across the axis. For a horizontal
        // cell, FORWARD leads to the next grid point on the vertical axis. Requires other to be
        // set.
        Cell next = side == SegmentSide.FORWARD ? other.forward : other.backward;
        return next == null ? null : new Segment(x, y, next.x, next.y);
    }
}

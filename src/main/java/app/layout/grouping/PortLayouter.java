package app.layout.grouping;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.RoutingGraph;

/**
 * Places edge ends on the border of their nodes, where the path leaves the source or reaches the
 * target. The mode tells which ends: 1 the source ends, 2 the target ends, 3 both.
 */
public class PortLayouter implements Layouter {
    /** Both ends. */
    public static final byte DEFAULT_MODE = 3;

    private final byte mode;
    private boolean incremental;
    private RoutingStep routingStep;

    public PortLayouter(byte mode) {
        this.mode = mode;
    }

    /** When incremental, only ends that still sit at the node centre are placed. */
    public void setIncremental(boolean incremental) {
        this.incremental = incremental;
    }

    /** The routing run on each edge before its ends are placed; null for none. */
    public void setRoutingStep(RoutingStep routingStep) {
        this.routingStep = routingStep;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        RoutingGraph view = new RoutingGraph(graph);
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            Edge edge = c.edge();
            if (routingStep != null) {
                // Routing runs first, so the bends read below are the ones left after it.
                routingStep.route(graph, edge);
            }
            EdgeLayout layout = graph.getEdgeLayout(edge);
            // Both absolute ends are read before either end is changed, so the target end is aimed
            // using the old source point.
            Point source = view.getSourcePoint(edge);
            Point target = view.getTargetPoint(edge);
            int n = layout.getBends().size();
            // Bit 1 of the mode selects source ends. In incremental mode an end whose offset is
            // not (0, 0) keeps its place.
            if ((mode & 1) != 0 && (!incremental || layout.getSourcePoint().equals(new Point(0, 0)))) {
                // The source end aims at the first bend, or at the target when the edge has no
                // bends.
                layout.setSourcePoint(border(graph, edge.source(), source, n > 0 ? layout.getBends().get(0) : target));
            }
            if ((mode & 2) != 0 && (!incremental || layout.getTargetPoint().equals(new Point(0, 0)))) {
                // Bit 2 selects target ends, which aim back at the last bend, or at the source
                // when there are no bends.
                layout.setTargetPoint(border(graph, edge.target(), target, n > 0 ? layout.getBends().get(n - 1) : source));
            }
        }
    }

    /**
     * The offset from the node's centre of the point where the line from the end towards the
     * next point leaves the box. A next point inside the box leaves the end as it is.
     */
    private static Point border(LayoutGraph graph, Node node, Point end, Point next) {
        Rect box = graph.getBox(node);
        if (RoutingStep.inside(box, next)) {
            // With the next point inside the box there is no crossing between the two points, so
            // the end keeps its place as an offset.
            return new Point(end.x - graph.getCenterX(node), end.y - graph.getCenterY(node));
        }
        // Walk from the end towards the next point to the first border crossing.
        double dx = next.x - end.x;
        double dy = next.y - end.y;
        double t = 1;
        if (dx != 0) {
            // Of the crossings with the two x bounds the later one is where the line leaves the
            // box; t stays at most 1, which is the next point.
            t = Math.min(t, Math.max((box.getX() - end.x) / dx, (box.getX() + box.getWidth() - end.x) / dx));
        }
        if (dy != 0) {
            t = Math.min(t, Math.max((box.getY() - end.y) / dy, (box.getY() + box.getHeight() - end.y) / dy));
        }
        // t is clamped at 0 so the point never lies behind the end. For an end at the centre of a
        // box 20 wide and a next point 30 to the right, t is 10/30, so the point lies 10 right of
        // the centre.
        t = Math.max(t, 0);
        return new Point(end.x + t * dx - graph.getCenterX(node), end.y + t * dy - graph.getCenterY(node));
    }
}

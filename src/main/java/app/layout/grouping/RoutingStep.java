package app.layout.grouping;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.layout.BendList;
import app.layout.LayoutGraph;

/** The routing done by a {@link PortLayouter}: it drops the bends that lie inside an end node. */
public class RoutingStep {
    /** Removes the bends inside the box of the edge's source or target. */
    void route(LayoutGraph graph, Edge edge) {
        Rect source = graph.getBox(edge.source());
        Rect target = graph.getBox(edge.target());
        BendList bends = graph.getBends(edge);
        bends.removeIf(p -> inside(source, p) || inside(target, p));
    }

    static boolean inside(Rect box, Point p) {
        // The comparisons are strict, so a point on the border counts as outside and a bend on the
        // box edge is kept.
        return p.x > box.getX() && p.x < box.getX() + box.getWidth()
            && p.y > box.getY() && p.y < box.getY() + box.getHeight();
    }
}

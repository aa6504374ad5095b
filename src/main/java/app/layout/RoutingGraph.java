package app.layout;

import app.geom.Point;
import app.graph.DataLookup;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ItemList;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.ArrayList;

/**
 * The view of a layout graph that lane routing works on: edges() gives an array, and the path of
 * an edge is read and set as points in the plane.
 */
public class RoutingGraph {
    /**
     * End points are offsets from the node centre, so the origin puts an end at the centre.
     */
    private static final Point CENTRE = new Point(0, 0);
    private final LayoutGraph graph;

    public RoutingGraph(LayoutGraph graph) {
        this.graph = graph;
    }

    /** The edges as they are now, so the graph may change while they are walked. */
    public Edge[] edges() {
        // The edges are copied into a list first, so removing or reconnecting edges during the
        // walk does not disturb the cursor.
        ArrayList<Edge> edges = new ArrayList<>();
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            edges.add(c.edge());
        }
        return edges.toArray(new Edge[0]);
    }

    public NodeCursor nodes() {
        return graph.nodes();
    }

    public void removeNode(Node node) {
        graph.removeNode(node);
    }

    public void removeEdge(Edge edge) {
        graph.removeEdge(edge);
    }

    public void reconnect(Edge edge, Node source, Node target) {
        graph.reconnect(edge, source, target);
    }

    public DataLookup getData(Object key) {
        return graph.getData(key);
    }

    public boolean hasBends(Edge edge) {
        return !graph.getBends(edge).isEmpty();
    }

    /** The live bends; a change to the list changes the edge. */
    public BendList getBendList(Edge edge) {
        return graph.getBends(edge);
    }

    /** The bends between the end points. */
    public BendList getInnerBends(Edge edge) {
        // This is the same live list as getBendList, because the end points are kept apart from
        // the bends.
        return graph.getBends(edge);
    }

    public void clearBends(Edge edge) {
        graph.getBends(edge).clear();
    }

    /** Clears the path of the edge that a dummy chain stands for: no bends, ends at the centres. */
    public void clearDummy(Edge edge) {
        EdgeLayout path = graph.getEdgeLayout(edge);
        path.getBends().clear();
        path.setSourcePoint(CENTRE);
        path.setTargetPoint(CENTRE);
    }

    public Point getSourcePoint(Edge edge) {
        Point offset = graph.getEdgeLayout(edge).getSourcePoint();
        // The layout stores the end as an offset from the centre, and this adds the centre back: a
        // centre at (10, 20) with offset (3, -4) gives (13, 16).
        return new Point(graph.getCenterX(edge.source()) + offset.x, graph.getCenterY(edge.source()) + offset.y);
    }

    public Point getTargetPoint(Edge edge) {
        Point offset = graph.getEdgeLayout(edge).getTargetPoint();
        return new Point(graph.getCenterX(edge.target()) + offset.x, graph.getCenterY(edge.target()) + offset.y);
    }

    /** Sets the path from its points: the source point, the bends, then the target point. */
    public void setPath(Edge edge, ItemList path) {
        // The path needs at least one point, or get(0) throws; with one point both ends take that
        // point and no bend is added.
        ArrayList<Object> points = new ArrayList<>(path);
        Point source = (Point) points.get(0);
        Point target = (Point) points.get(points.size() - 1);
        EdgeLayout layout = graph.getEdgeLayout(edge);
        // Absolute points are turned back into offsets from the centre, the inverse of
        // getSourcePoint.
        layout.setSourcePoint(new Point(source.x - graph.getCenterX(edge.source()), source.y - graph.getCenterY(edge.source())));
        layout.setTargetPoint(new Point(target.x - graph.getCenterX(edge.target()), target.y - graph.getCenterY(edge.target())));
        layout.getBends().clear();
        for (int i = 1; i < points.size() - 1; i++) {
            layout.getBends().add((Point) points.get(i));
        }
    }
}

package app.layout;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;

import java.util.HashMap;
import java.util.Map;

/** Keeps the end points of the edges of a graph, so they can be put back later. */
public class PortLayoutBackup {
    private final HashMap<Edge, Point[]> ports = new HashMap<>();

    /** Stores the end points of every edge of the graph. */
    public void store(LayoutGraph graph) {
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            EdgeLayout layout = graph.getEdgeLayout(c.edge());
            // A second store replaces the entries of edges it sees again and keeps the entries of
            // edges it no longer sees.
            ports.put(c.edge(), new Point[] {layout.getSourcePoint(), layout.getTargetPoint()});
        }
    }

    /** Puts the stored end points back; without a store before, nothing changes. */
    public void restore(LayoutGraph graph) {
        for (Map.Entry<Edge, Point[]> entry : ports.entrySet()) {
            // Each stored edge is looked up in the given graph, so every stored edge must still be
            // there.
            EdgeLayout layout = graph.getEdgeLayout(entry.getKey());
            layout.setSourcePoint(entry.getValue()[0]);
            layout.setTargetPoint(entry.getValue()[1]);
        }
    }
}

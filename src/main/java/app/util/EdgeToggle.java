package app.util;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Hides edges and nodes of a graph and shows them again. It brings back only what it hid itself;
 * an edge that was removed for good in the meantime stays removed.
 */
public class EdgeToggle {
    private final Graph graph;
    /**
     * Insertion order lets reset unhide edges in the order they were hidden; the set drops
     * duplicates.
     */
    private final LinkedHashSet<Edge> edges = new LinkedHashSet<>();
    /**
     * A list, so a node removed twice is reinserted twice.
     */
    private final ArrayList<Node> nodes = new ArrayList<>();

    public EdgeToggle(Graph graph) {
        this.graph = graph;
    }

    /** Hides the edge. */
    public void remove(Edge edge) {
        // The edge is recorded even if it was already hidden, so add and reset will unhide it.
        graph.hideEdge(edge);
        edges.add(edge);
    }

    /** Shows the edge again if this toggle hid it; any other edge is left as it is. */
    public void add(Edge edge) {
        if (edges.remove(edge)) {
            graph.unhideEdge(edge);
        }
    }

    /** Hides the node together with its edges. */
    public void removeNode(Node node) {
        // Edges are hidden before the node is removed, so they are recorded and come back through
        // reset.
        for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
            remove(c.edge());
        }
        graph.removeNode(node);
        nodes.add(node);
    }

    /** Shows everything still hidden by this toggle: the nodes first, then the edges. */
    public void reset() {
        // Nodes come back first, so that the ends of each hidden edge are back before the edge is.
        for (Node node : nodes) {
            graph.reInsertNode(node);
        }
        nodes.clear();
        for (Edge edge : edges) {
            graph.unhideEdge(edge);
        }
        edges.clear();
    }
}

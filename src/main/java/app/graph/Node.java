package app.graph;

/** A node of a {@link Graph}. Hidden or removed edges are not among its edges or degrees. */
public class Node {
    final Graph graph;
    /**
     * Hold only shown edges; Graph updates them on hide, show, remove and reconnect.
     */
    final CellList inList = new CellList();
    final CellList outList = new CellList();
    /** The cell in the graph's node list; null while the node is removed. */
    ListCell cell;
    int index;

    Node(Graph graph) {
        this.graph = graph;
    }

    /** The incoming edges in the order they were added. */
    public EdgeCursor inEdges() {
        return new ListCursor(inList, null, null);
    }

    public EdgeCursor outEdges() {
        return new ListCursor(outList, null, null);
    }

    /** The incoming, then the outgoing edges. */
    public EdgeCursor edges() {
        // A self-loop is met twice, once in each list.
        return new ListCursor(inList, outList, null);
    }

    /** The targets of the outgoing edges. */
    public NodeCursor successors() {
        return new ListCursor(outList, null, this);
    }

    /** The far ends of all edges, once per edge. */
    public NodeCursor neighbors() {
        // A self-loop gives this node twice; parallel edges repeat the neighbour.
        return new ListCursor(inList, outList, this);
    }

    public int inDegree() {
        return inList.size();
    }

    public int outDegree() {
        return outList.size();
    }

    public int degree() {
        // A self-loop counts twice, once in each list.
        return inList.size() + outList.size();
    }

    /** The first incoming edge, or null. */
    public Edge getIncoming() {
        // Reads the list head directly; removed cells are unlinked, so the head is always a shown
        // edge.
        return inList.first == null ? null : (Edge) inList.first.value;
    }

    /** The first outgoing edge, or null. */
    public Edge getOutgoing() {
        return outList.first == null ? null : (Edge) outList.first.value;
    }

    /** An edge from this node to the given one, or null. */
    public Edge getEdgeTo(Node node) {
        // Walks the shown outgoing edges in insertion order; the first match wins.
        for (Object edge : outList) {
            if (((Edge) edge).target == node) {
                return (Edge) edge;
            }
        }
        return null;
    }

    /** The position of the node in its graph, 0 to nodeCount() - 1. */
    public int getIndex() {
        // Counts the indices again first if the graph has changed since they were last counted.
        graph.renumber();
        return index;
    }
}

package app.graph;

/** A directed edge of a {@link Graph}. */
public class Edge {
    Node source;
    Node target;
    /** The cells in the graph's edge list and in the end nodes' lists; cell is null while hidden. */
    ListCell cell;
    ListCell outCell;
    ListCell inCell;
    /**
     * Set by removeEdge; unlike hiding, it keeps unhideEdge from showing the edge again.
     */
    boolean removed;
    /**
     * Only valid after Graph.renumber; read it through getIndex.
     */
    int index;

    Edge(Node source, Node target) {
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /** The other end of the edge seen from the given end. */
    public Node opposite(Node node) {
        // Any node other than the source gives the source; for a self-loop both ends are the same
        // node.
        return node == source ? target : source;
    }

    /** The position of the edge in its graph. */
    public int getIndex() {
        // Counts the indices again first if the graph has changed since they were last counted.
        source.graph.renumber();
        return index;
    }
}

package app.graph;

/** Is told about changes of a graph. */
public interface GraphListener {
    /**
     * Called from removeEdge, after the edge has left all lists and is flagged removed.
     */
    void onGraphEvent(GraphEvent event);
}

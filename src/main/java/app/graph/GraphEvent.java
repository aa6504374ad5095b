package app.graph;

/** A change of a graph: its type, and the item it concerns. */
public class GraphEvent {
    /** The type of the event sent when an edge is removed; its data is the edge. */
    public static final int EDGE_REMOVED = 5;

    private final int type;
    private final Object data;

    /**
     * The type is not checked against the known constants.
     */
    public GraphEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}

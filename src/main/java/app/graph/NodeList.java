package app.graph;

/** A list of nodes; a java.util.Collection. */
public class NodeList extends CellList {
    public NodeCursor nodes() {
        return new ListCursor(this, null, null);
    }

    public NodeCursor cursor() {
        return nodes();
    }

    /** Removes the node the cursor stands on; the cursor can still move on. */
    public void removeAt(NodeCursor cursor) {
        // Needs a ListCursor; the cursor keeps its place and can still move on after the removal.
        removeCell(((ListCursor) cursor).cell);
    }

    /** The first node, or null for an empty list. */
    public Node firstNode() {
        // Reads the list head directly.
        return first == null ? null : (Node) first.value;
    }
}

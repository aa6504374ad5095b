package app.graph;

/** A list of edges; a java.util.Collection that also takes null. */
public class EdgeList extends CellList {
    public EdgeCursor edges() {
        return new ListCursor(this, null, null);
    }

    public EdgeCursor cursor() {
        return edges();
    }

    /** Removes the edge the cursor stands on; the cursor can still move on. */
    public void removeAt(EdgeCursor cursor) {
        // Needs a ListCursor; the removed cell keeps its next link, so the cursor can go on.
        removeCell(((ListCursor) cursor).cell);
    }
}

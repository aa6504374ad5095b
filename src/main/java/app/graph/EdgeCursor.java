package app.graph;

/**
 * Walks over edges. It survives the removal or hiding of the edge it stands on. It is not an
 * Iterator: ok() and hasNext() both tell whether the cursor stands on an edge.
 */
public interface EdgeCursor {
    boolean ok();

    /**
     * Not a look-ahead: false once the cursor has run past the last edge.
     */
    boolean hasNext();

    void next();

    Edge edge();

    /** The same as edge(). */
    Edge current();
}

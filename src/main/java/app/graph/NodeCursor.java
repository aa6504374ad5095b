package app.graph;

/** Walks over nodes. It survives the removal or hiding of the node it stands on. */
public interface NodeCursor {
    /** True while the cursor stands on a node. */
    boolean ok();

    /**
     * After the last node, ok() turns false.
     */
    void next();

    Node node();
}

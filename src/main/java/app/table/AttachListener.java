package app.table;

/**
 * Role of the delegate told when its routing strategy is attached to an edge.
 */
public interface AttachListener {
    /**
     * Called after the strategy was attached to <code>edge</code>, before the edge is refreshed.
     */
    void strategyAttached(EdgeView edge);
}

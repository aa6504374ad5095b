package app.table;

/**
 * Role of the delegate that prepares a node when a configuration is applied to it.
 */
public interface NodeRealizer {
    /**
     * Prepares the node for its new configuration; called before it is invalidated and repainted.
     */
    void initialize(RealizedNode node);
}

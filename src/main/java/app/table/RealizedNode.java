package app.table;

/**
 * A node whose look and behaviour come from a configuration of the {@link ConfigRegistry}.
 * A new node has the registry's default configuration.
 */
public class RealizedNode extends Point2 {
    /**
     * One registry, built with a null argument, is shared by every node.
     */
    private static final ConfigRegistry registry = new ConfigRegistry(null);

    /**
     * Each new node starts with whatever default config the registry returns when the node is
     * created.
     */
    RenderConfig renderConfig = registry.getDefaultConfig();

    /**
     * The view that shows this node, or null.
     */
    CanvasView view;

    /**
     * @return the registry of node configurations.
     */
    public static ConfigRegistry getConfigRegistry() {
        return registry;
    }

    /**
     * Marks the drawing of this node as out of date. Subclasses that keep derived state drop it here.
     */
    public void invalidate() {
    }

    /**
     * Asks the view that shows this node to paint it again.
     */
    public void repaint() {
        // A node shown in no view ignores repaint.
        if (view != null) {
            view.repaint();
        }
    }
}

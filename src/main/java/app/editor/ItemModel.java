package app.editor;

/**
 * A cell as a model of its renderers and editors: its option (the target) and the option's properties.
 */
interface ItemModel extends Cell {

    /** Property of the option holding a TableCellRenderer for its cells. */
    String RENDERER_KEY = RendererKeys.rendererKey();

    /**
     * Check this before getTarget, as ItemTableRenderer does.
     */
    boolean hasTarget();

    EditorContext getTarget();

    Object getProperty(String key);
}

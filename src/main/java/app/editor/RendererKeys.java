package app.editor;

/**
 * Keys of table renderers.
 */
final class RendererKeys {

    private RendererKeys() {
    }

    /**
     * Returns the key under which the renderer of the context's rows is registered: its name.
     */
    static String keyOf(EditorContext context) {
        // Two contexts with the same name share one renderer key.
        return context.getName();
    }

    /**
     * Returns the property under which a context may keep a TableCellRenderer of its own.
     */
    static String rendererKey() {
        return "RendererKeys.renderer";
    }
}

package app.editor;

/**
 * Keys of editor options.
 */
final class EditorKeys {

    /** The {@link app.format.Formatter} between a value and its text, in the options map or the context. */
    static final String CONVERTER = "ItemEditor.converter";

    /**
     * Not instantiated; the class only holds keys.
     */
    private EditorKeys() {
    }
}

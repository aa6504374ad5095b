package app.editor;

/**
 * Styles of choice editors.
 */
final class EditorStyles {

    /** Radio buttons with an alignment. */
    static final Object ALIGNMENT = "EditorStyles.alignment";
    /** Radio buttons. */
    static final Object STYLE = "EditorStyles.radio";

    /**
     * Not instantiated; the class only holds style keys.
     */
    private EditorStyles() {
    }
}

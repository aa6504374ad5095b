package app.editor;

/**
 * A test of an editor.
 */
public interface EditorCondition {

    /**
     * Tells whether the editor meets this condition.
     */
    boolean matches(ItemEditor editor);
}

package app.editor;

/**
 * A context that offers a fixed list of choices for its value.
 */
public interface ExtendedContext extends EditorContext {

    /**
     * Returns the allowed values, in the order they are offered.
     */
    Object[] getChoices();
}

package app.editor;

/**
 * A leaf of an editor view: the place where one option is edited.
 */
public interface Cell extends EditorNode {

    /**
     * This is the key under which a view's cells are given to bindings (see Binding.setup).
     */
    EditorContext getContext();

    boolean isEditable();

    /**
     * Sets the value of the cell's option.
     */
    void setValue(Object value);

    boolean hasNullValue();
}

package app.editor;

import java.util.List;

/**
 * A model of options that editors can be built for: its options and groups in order, and its strings.
 */
public interface ItemDescriptor extends EditorModel {

    /**
     * Returns the strings of the model's editors, or null.
     */
    ItemEditorContext getContext();

    /**
     * Returns the options, in order.
     */
    List getItems();

    /**
     * Returns the option groups, in order.
     */
    List getGroups();

    /**
     * Records an editor built for the model and tells the model listeners.
     */
    void bind(CellEditor editor);
}

package app.editor;

import java.util.Map;

/**
 * Creates the editor of a whole model.
 */
public interface ItemEditorProvider {

    CellEditor createEditor(ItemDescriptor model);

    /**
     * Takes attributes for the new editor, besides the model.
     */
    CellEditor createEditor(ItemDescriptor model, Map attributes);
}

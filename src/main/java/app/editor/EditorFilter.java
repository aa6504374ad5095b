package app.editor;

import java.util.Collection;

/**
 * A filter of editors.
 */
interface EditorFilter {

    /**
     * Tells whether this filter picks the editor.
     */
    boolean accepts(CellEditor editor);

    /**
     * Adds the editors that this filter picks to the collection.
     */
    void collect(Collection results);
}

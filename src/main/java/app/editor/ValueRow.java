package app.editor;

/**
 * A row that shows the value of an option.
 */
interface ValueRow extends ListRow {

    EditorContext getItem();

    Object getValue();

    /**
     * True when the row's option takes no edits, whatever its enabled state.
     */
    boolean isReadOnly();
}

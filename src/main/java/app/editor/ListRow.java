package app.editor;

/**
 * A row as the value column sees it.
 */
interface ListRow {

    /**
     * Tells whether the row is a section row, which has no value.
     */
    boolean isSeparator();
}

package app.editor;

/**
 * A row of a property sheet.
 */
interface GridRow {

    /**
     * True for section rows, which hold options rather than editing one.
     */
    boolean isFolder();
}

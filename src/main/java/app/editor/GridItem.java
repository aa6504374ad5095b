package app.editor;

/**
 * A row of a property sheet that edits one option.
 */
interface GridItem extends GridRow {
}

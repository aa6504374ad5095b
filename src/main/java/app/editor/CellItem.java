package app.editor;

/**
 * A context that can be edited in a cell of the property sheet.
 */
public interface CellItem extends EditorContext {
}

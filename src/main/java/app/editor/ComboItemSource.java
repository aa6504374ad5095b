package app.editor;

/**
 * A context edited by a combo box: its items, and the list renderer and item listener that it
 * keeps as parameters.
 */
public interface ComboItemSource extends EditorContext {

    /** Parameter holding a ListCellRenderer for the items. */
    String RENDERER = "ComboItemSource.renderer";

    /** Parameter holding an ItemListener for the combo box. */
    String ITEM_LISTENER = "ComboItemSource.itemListener";

    /**
     * The items offered in the combo box; the renderer and listener parameters are read
     * separately.
     */
    Object[] getItems();
}

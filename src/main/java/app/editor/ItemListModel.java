package app.editor;

/**
 * A cell model whose option offers a list of items.
 */
interface ItemListModel extends ItemModel {

    /**
     * Returns the items that the cell's option offers to pick from.
     */
    Object[] getItems();
}

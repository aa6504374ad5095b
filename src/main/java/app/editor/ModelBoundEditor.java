package app.editor;

/**
 * A cell editor that works on one cell model at a time.
 */
interface ModelBoundEditor {

    ItemModel getModel();

    /**
     * Points the editor at a new cell in place of the one it worked on.
     */
    void setModel(ItemModel model);
}

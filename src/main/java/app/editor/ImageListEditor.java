package app.editor;

import javax.swing.JList;

/**
 * A list of images in which a click selects one; while the list is being updated, selections
 * are not taken.
 */
final class ImageListEditor {

    private final Object[] items;
    private final JList list;
    private boolean updating;

    ImageListEditor(Object[] items, ItemEditorContext strings) {
        this.items = items;
        this.list = new JList(items);
        // Cells are drawn at 32 by 32.
        list.setCellRenderer(new ImageIconRenderer(strings, 32, 32));
        list.addMouseListener(new ImageListMouseAdapter(this, list));
    }

    static Object[] getItems(ImageListEditor editor) {
        return editor.items;
    }

    static void setUpdating(ImageListEditor editor, boolean updating) {
        editor.updating = updating;
    }

    void selectItem(Object item) {
        // Requests made while updating are dropped, not deferred, so the selection stays where it
        // was.
        if (!updating) {
            list.setSelectedValue(item, true);
        }
    }
}

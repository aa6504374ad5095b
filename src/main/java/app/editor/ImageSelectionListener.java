package app.editor;

import javax.swing.JPopupMenu;

/**
 * Hears the images picked in an image popup.
 */
interface ImageSelectionListener {

    /**
     * An image was picked in the popup menu.
     */
    void onPopupSelect(JPopupMenu menu, Object value);

    /**
     * The popup closed with no image picked.
     */
    void deselect();
}

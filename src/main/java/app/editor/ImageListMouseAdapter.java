/*
 * Mouse listener that turns a click on the image list into a selection on the ImageListEditor: the
 * clicked row indexes the editor's item array, and that item is selected after the editor's
 * updating flag is cleared.
 */
package app.editor;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

class ImageListMouseAdapter extends MouseAdapter {

    private final ImageListEditor editor;
    private final JList imageList;

    ImageListMouseAdapter( ImageListEditor editor, JList list) {
        this.editor = editor;
        this.imageList = list;
    }

    public void mouseClicked( MouseEvent evt) {
        Point p = evt.getPoint();
        int index = imageList.locationToIndex(p);
        // locationToIndex gives -1 when no row can be found, such as for an empty list, and such
        // clicks are ignored.
        if (index < 0) {
            return;
        }
        Object value = ImageListEditor.getItems( editor)[index];
        ImageListEditor.setUpdating( editor, false);
        editor.selectItem(value);
    }
}

/*
 * Watches the selection item's renderer property and, while the editor is attached, puts a new
 * ListCellRenderer into the editor's CompositeRenderer; other new values, null included, are
 * ignored.
 */
package app.editor;

import java.beans.PropertyChangeEvent;

import javax.swing.ListCellRenderer;

final class RendererBinding extends PropertyBinding {

    public RendererBinding(ComboBoxEditor editor) {
        super(SelectionItem.RENDERER_PROPERTY, editor);
    }

    void handleChange(ComboBoxEditor editor, PropertyChangeEvent evt) {
        if (editor.isAttached()) {
            CompositeRenderer rend = (CompositeRenderer) editor.getRenderer();
            Object value = evt.getNewValue();
            if( value instanceof ListCellRenderer ) {
              rend.setListRenderer( (ListCellRenderer) value);
            }
        }
    }
}

package app.editor;

import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;

final class ItemListenerBinding extends PropertyBinding {

    public ItemListenerBinding( ComboBoxEditor editor) {
        super( SelectionItem.ITEM_LISTENER_PROPERTY, editor );
    }

    void handleChange(ComboBoxEditor editor, PropertyChangeEvent evt) {
        // Changes reach the combo box only while the editor is attached; the old listener goes and
        // the new one comes, each when it is not null.
        if (editor.isAttached()) {
            ItemListener listener = (ItemListener) evt.getOldValue();
            if( listener != null) {
              ComboBoxEditor.getComboBox(editor).removeItemListener( listener);
            }
            listener = (ItemListener) evt.getNewValue();
            if( listener != null) {
              ComboBoxEditor.getComboBox(editor).addItemListener( listener);
            }
        }
    }


}

/*
 * Watches the selection item's values property and, while the editor is attached, replaces the
 * editor's values with the new array, then reapplies the context value read beforehand so the
 * selection survives.
 */
package app.editor;

import java.beans.PropertyChangeEvent;

final class ValueUpdateBinding extends PropertyBinding {

    public ValueUpdateBinding(ComboBoxEditor editor) {
        super( SelectionItem.VALUES_PROPERTY, editor);
    }

    void handleChange(ComboBoxEditor editor, PropertyChangeEvent evt) {
        if (editor.isAttached()) {
            Object oldValue = editor.getContext().getValue();
            editor.setValues((Object[]) evt.getNewValue());
            editor.setValue(oldValue);
        }
    }

}

/*
 * Item listener that, while enabled, ends the ComboBoxEditor's editing state and stores the combo
 * box's current selection as its value. Turning it off with setEnabled(false) lets code change the
 * selection without writing it back.
 */
package app.editor;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SuppressibleItemListener implements ItemListener {

    private final ComboBoxEditor editor;

    private boolean enabled;

    public SuppressibleItemListener(ComboBoxEditor editor) {
        this.editor = editor;
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean newValue) {
        enabled = newValue;
    }

    public void itemStateChanged(ItemEvent evt) {
        if (enabled) {
            editor.setEditing(false);
            editor.setValue(ComboBoxEditor.getComboBox(editor).getSelectedItem());
        }
    }
}

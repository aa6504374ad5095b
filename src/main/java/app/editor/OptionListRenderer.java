/*
 * Renders each list entry by handing the default renderer the localized string looked up under the
 * entry's toString(), rather than the entry itself.
 */
package app.editor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a choice of an option by its localized text.
 */
final class OptionListRenderer extends DefaultListCellRenderer {

    private final ItemEditorContext strings;

    OptionListRenderer(EditorContext context, ItemEditorContext strings) {
        this.strings = strings;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // A null entry, or no string source, passes the raw value through unchanged.
        Object text = value != null && strings != null ? strings.getString(value.toString()) : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
    }
}

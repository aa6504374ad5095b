package app.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the value of a cell: a color as a swatch and its text, an image as its icon, and any other
 * value as its localized text. The cell of a disabled option is shown disabled.
 */
final class ItemTableRenderer extends DefaultTableCellRenderer {

    private final ItemModel model;
    private final ItemEditorContext strings;

    ItemTableRenderer(ItemModel model, ItemEditorContext strings) {
        this.model = model;
        this.strings = strings;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // Passing null keeps the base class from setting text of its own; it still sets the
        // selection and focus colours.
        super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        Icon icon = null;
        String text;
        if (value instanceof Color) {
            icon = new ColorIcon((Color) value);
            // The swatch's text is the icon's toString.
            text = icon.toString();
        } else if (value instanceof ImageOption) {
            icon = ((ImageOption) value).getIcon();
            // The no-image text needs strings. Without them, or for an actual image, the text is
            // empty.
            text = icon == null && strings != null ? strings.getString("IMAGE_OPTION_ITEM.NO_IMAGE") : "";
        } else if (value == null) {
            text = "";
        } else {
            // Any other value is used as a key into the strings.
            text = strings != null ? strings.getString(value.toString()) : value.toString();
        }
        setIcon(icon);
        setText(text);
        // A cell with no target is always drawn enabled.
        setEnabled(!model.hasTarget() || model.getTarget().isEnabled());
        return this;
    }
}

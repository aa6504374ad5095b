package app.editor;

import app.format.Formatter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Color editor with text input: the color is typed as {@code #RRGGBB}, and the button opens a list
 * of colors under the field, aligned to its left or right edge.
 */
final class ColorFieldEditor extends TextFieldWithButtonEditor implements ActionListener {

    /**
     * This order is the order of the popup list.
     */
    private static final Color[] COLORS = {Color.BLACK, Color.DARK_GRAY, Color.GRAY, Color.LIGHT_GRAY,
        Color.WHITE, Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    /** Converts a color to {@code #RRGGBB} and back. */
    private static final Formatter COLOR_TEXT = new Formatter() {
        public String format(Object value, Class type) {
            // For example, Color.ORANGE (255, 200, 0) gives "#FFC800".
            return value == null ? null : new ColorIcon((Color) value).toString();
        }

        public Object parseValue(String text, Class type) {
            // Empty text gives null. Color.decode also takes the 0x and decimal forms; bad text
            // throws NumberFormatException.
            return text == null || text.length() == 0 ? null : Color.decode(text.trim());
        }
    };

    /**
     * The popup opens aligned to the field's left edge until setLeftAlignedPopup(false).
     */
    private boolean leftAlignedPopup = true;

    private ColorFieldEditor(ColorOptionItem item, Map options) {
        // COLOR_TEXT is passed in options under EditorKeys.CONVERTER.
        super(item, options, FlagKeys.createTextField());
        fieldComponent.getButton().addActionListener(this);
    }

    static ItemEditor create(ColorOptionItem item, ItemEditorContext strings) {
        Map options = new HashMap();
        options.put(EditorKeys.CONVERTER, COLOR_TEXT);
        return new ColorFieldEditor(item, options);
    }

    void setLeftAlignedPopup(boolean left) {
        leftAlignedPopup = left;
    }

    /**
     * Opens the list of colors; picking one makes it the value.
     */
    public void actionPerformed(ActionEvent e) {
        // A new popup and list are built on each opening, so no selection carries over.
        final JPopupMenu popup = new JPopupMenu();
        final JList list = new JList(COLORS);
        list.setCellRenderer(new ColorIconRenderer());
        list.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                // The popup is hidden before the value is set.
                popup.setVisible(false);
                setValue(list.getSelectedValue());
            }
        });
        popup.add(list);
        // Right alignment is field width minus popup width; for example, 120 - 80 gives 40. The
        // result is negative when the popup is wider than the field.
        int x = leftAlignedPopup ? 0 : fieldComponent.getWidth() - popup.getPreferredSize().width;
        // y equals the field height, which puts the popup just below the field.
        popup.show(fieldComponent, x, fieldComponent.getHeight());
    }
}

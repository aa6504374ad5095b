package app.editor;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Keys of editor options and placement attributes, and small component factories.
 */
final class FlagKeys {

    /** Options flag: the override values apply. */
    static final String ENABLED = "ItemEditor.alternate";
    /** Options flag: the alternate column and row counts apply; the same as {@link #ENABLED}. */
    static final String ALTERNATE = ENABLED;
    /** Attribute holding the {@link WindowPlacement} placement of editor windows. */
    static final String PLACEMENT_KEY = "ItemEditor.windowPlacement";
    /** Attribute holding the component that windows are placed by. */
    static final String PLACEMENT_COMPONENT_KEY = "ItemEditor.windowPlacementComponent";

    private FlagKeys() {
    }

    /**
     * Marks the combo box as a table cell editor.
     */
    static void install(JComboBox combo) {
        // Swing look and feels read this client property to suit the combo box to a table cell.
        combo.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
    }

    static JTextField createTextField() {
        return new JTextField();
    }

    /**
     * Returns a small "..." button, square at the given height.
     */
    static AbstractButton createButton(int height) {
        JButton button = new JButton("...");
        // Zero margins let the three dots fit a button as narrow as it is tall.
        button.setMargin(new Insets(0, 0, 0, 0));
        // Square: a height of 20 gives a preferred size of 20 by 20.
        button.setPreferredSize(new Dimension(height, height));
        return button;
    }
}

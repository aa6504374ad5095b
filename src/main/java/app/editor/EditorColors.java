package app.editor;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * The colors of the editors, mostly looked up in the look and feel.
 */
final class EditorColors {

    /** Background of an editor whose value is undefined. */
    static final Color UNDEFINED_BACKGROUND = new Color(0xE0E0E0);

    private EditorColors() {
    }

    /**
     * Returns the look and feel's color for the key.
     */
    static Color getColor(String uiKey) {
        // Returns null when the look and feel has no color for the key.
        return UIManager.getColor(uiKey);
    }

    /** Same as {@link #UNDEFINED_BACKGROUND}: the editing state is the undefined state. */
    static Color getEditingBackground() {
        return UNDEFINED_BACKGROUND;
    }

    /** The background of a selected table cell. */
    static Color selection() {
        // Looked up on each call, so a change of look and feel is picked up.
        return getColor("Table.selectionBackground");
    }

    /** The background of a table. */
    static Color getBackground() {
        return getColor("Table.background");
    }
}

package app.editor;

import javax.swing.JToolTip;

/**
 * The tool tip of a navigable table's rows.
 */
final class RowToolTip extends JToolTip {
}

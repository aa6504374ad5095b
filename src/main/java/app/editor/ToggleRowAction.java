/*
 * An action for a navigable table that expands or collapses the selected row, depending on the
 * flag fixed at construction.
 */
package app.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Expands or collapses the selected section row of a navigable table.
 */
final class ToggleRowAction extends AbstractAction {

    private final boolean expand;

    ToggleRowAction(boolean expand) {
        this.expand = expand;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof NavigableTable) {
            NavigableTable table = (NavigableTable) e.getSource();
            int row = table.getSelectedRow();
            // Does nothing when no row is selected, when the model is not a grid model, or when
            // the row cannot expand.
            if (row >= 0 && table.getModel() instanceof GridTableModel
                    && ((GridTableModel) table.getModel()).isExpandable(row)) {
                ((GridTableModel) table.getModel()).setExpanded(row, expand);
            }
        }
    }
}

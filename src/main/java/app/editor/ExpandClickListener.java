package app.editor;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the toggle column of a section row expands or collapses the section.
 */
final class ExpandClickListener extends MouseAdapter {

    private final NavigableTable table;

    ExpandClickListener(NavigableTable table) {
        this.table = table;
    }

    public void mouseClicked(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        // rowAtPoint gives -1 outside any row; only clicks in the toggle column of a sheet model
        // count.
        if (row >= 0 && table.columnAtPoint(e.getPoint()) == 0 && table.getModel() instanceof GridTableModel) {
            GridTableModel model = (GridTableModel) table.getModel();
            // Clicks on option rows are ignored.
            if (model.isExpandable(row)) {
                model.setExpanded(row, !model.isExpanded(row));
            }
        }
    }
}

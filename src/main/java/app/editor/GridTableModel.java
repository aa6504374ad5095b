package app.editor;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table model of a property sheet: a toggle column, the names and the values. The names and
 * values columns hold the row objects themselves; section rows show their sections' options while
 * expanded.
 */
final class GridTableModel extends AbstractTableModel implements NavigableModel, EditorTableModel {

    private final ModelEditor root;

    GridTableModel(ModelEditor root) {
        this.root = root;
        // One shared listener watches the cell editors present at construction.
        RowUpdateListener listener = new RowUpdateListener(this);
        for (int i = 0; i < root.getCells().size(); i++) {
            ((ValueCellEditor) root.getCells().get(i)).addPropertyChangeListener(listener);
        }
    }

    static ModelEditor getRoot(GridTableModel model) {
        return model.root;
    }

    public int getRowCount() {
        return root.getRows().size();
    }

    public int getColumnCount() {
        // Toggle, name and value columns.
        return 3;
    }

    /**
     * Column 0 gives a section's toggle mark, "-" when expanded and "+" when collapsed.
     */
    public Object getValueAt(int row, int column) {
        Object value = getRow(row);
        if (column == 0) {
            // Option rows show an empty toggle.
            return value instanceof GridFolder ? (((GridFolder) value).isExpanded() ? "-" : "+") : "";
        }
        // Name and value columns both return the row object itself.
        return value;
    }

    public boolean isCellEditable(int row, int column) {
        // Only the value column of an editable option row can be edited.
        return column == 2 && getRow(row) instanceof ValueCellEditor && ((ValueCellEditor) getRow(row)).isEditable();
    }

    public void setValueAt(Object value, int row, int column) {
        if (isCellEditable(row, column)) {
            ((ValueCellEditor) getRow(row)).setValue(value);
        }
    }

    public boolean isExpandable(int row) {
        return getRow(row) instanceof GridFolder;
    }

    boolean isExpanded(int row) {
        return ((GridFolder) getRow(row)).isExpanded();
    }

    /**
     * Expands or collapses the section row; the rows of its options are inserted or deleted after it.
     */
    void setExpanded(int row, boolean expanded) {
        GridFolder folder = (GridFolder) getRow(row);
        // An unchanged or empty section fires nothing; an empty section at row 5 would otherwise
        // give the range 6..5.
        if (folder.isExpanded() != expanded && folder.getRowCount() > 0) {
            folder.setExpanded(expanded);
            // The root is refreshed before the event, so the table reads rows that already match
            // it.
            root.refresh();
            if (expanded) {
                // For a section at row 3 with 4 options, rows 4 to 7 are reported.
                fireTableRowsInserted(row + 1, row + folder.getRowCount());
            } else {
                fireTableRowsDeleted(row + 1, row + folder.getRowCount());
            }
        }
    }

    Object getRow(int row) {
        List rows = root.getRows();
        // Out of range gives null, so the instanceof checks fail instead of throwing.
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
    }

    public TableContext getTableContext() {
        return root;
    }
}

package app.editor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

/**
 * Listener class that actually causes the update to a grid table when a GridRow changes.
 */
final class RowUpdateListener implements PropertyChangeListener {

    private final GridTableModel tableModel;

    RowUpdateListener(final GridTableModel tableModel) {
        this.tableModel = tableModel;
    }

    /**
    * {@inheritDoc}
    */
    public void propertyChange(final PropertyChangeEvent evt) {

        // Get the object that fired the event.
        final Object source = evt.getSource();

        // If the object is a GridItem or a GridFolder
        // pay attention to the event, as
        // this might need a changed update
        if (source instanceof GridRow) {

            // Find the object in the table.
            final int index = findRowIndex(source);

            // -1 means the row is not visible in the table, so no event is fired.
            if (index > -1) {
                // The index of the row is equal to its index after
                // any expanded child rows above it. So, we fire
                // a row update.
                GridTableModel.getRoot(tableModel).refresh();
                tableModel.fireTableRowsUpdated(index, index);
            }
        }
    }
    /**
     * Returns the index for the passed in Object in this table.
     *
     * Because this holds nested objects, the index may be beyond
     * the range of the top-level rows, even though the index is valid.
     */
    private int findRowIndex(final Object value) {
        // Counts table rows in display order. Each top-level row is one row, and an expanded
        // folder adds its child rows after it. Example: collapsed A is row 0, expanded B is row 1,
        // and B's three children are rows 2 to 4.
        int result = 0;
        // Iterate through all the top-level objects of this table.
        for (final Iterator iterator = GridTableModel.getRoot(tableModel).children();
                iterator
            .hasNext();) {
            // Rows are matched by identity, not equals. Only direct children of expanded folders
            // are searched.
            final GridRow node = (GridRow) iterator.next();

            // The top-level object has been found.
            if (node == value) {
                return result;
            }

            // The top-level object hasn't been found yet;
            // look inside it if it is an expanded folder.
            result++;
            if (node.isFolder()) {
                final GridFolder folderNode = (GridFolder) node;
                if (folderNode.isExpanded()) {
                    int index = 0;
                    for (final Iterator iter = folderNode.children(); iter.hasNext();) {
                         final GridItem child = (GridItem) iter.next();

                        // The child object was found.
                        if (child == value) {
                            return result + index;
                        }
                        index++;
                    }
                    // Assumes getRowCount() equals the number of child rows just walked, or later
                    // indexes shift.
                    result += folderNode.getRowCount();
                }
            }
        }
        return -1;
    }
}

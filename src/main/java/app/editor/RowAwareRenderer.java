package app.editor;

import javax.swing.table.TableCellRenderer;

/**
 * A renderer that is told the row before it renders the row's value.
 */
interface RowAwareRenderer extends TableCellRenderer {

    /**
     * Call before getTableCellRendererComponent for the same row.
     */
    void setRow(ValueRow row);
}

package app.editor;

import javax.swing.table.TableModel;

/**
 * The table model of a property sheet, which knows the sheet around it.
 */
interface EditorTableModel extends TableModel {

    /**
     * Returns the sheet that this model shows.
     */
    TableContext getTableContext();
}

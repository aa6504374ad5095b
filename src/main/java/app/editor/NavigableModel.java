package app.editor;

import javax.swing.table.TableModel;

/**
 * The model of a {@link NavigableTable}: a table model whose rows may be expandable sections.
 */
interface NavigableModel extends TableModel {

    /**
     * Tells whether the row is a section that can be expanded and collapsed.
     */
    boolean isExpandable(int row);
}

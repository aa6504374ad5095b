/*
 * Builds a property sheet from a model's options and groups, and hands cell editing in the values
 * column to each row's own editor. The constructor makes one cell per option outside every group,
 * then, for each group, a section holding a fresh cell for each option attached to it. An option
 * in two groups therefore gets two cells. refresh flattens the top rows and the expanded sections
 * into the rows on show. getTableCellEditorComponent picks the editor that later value, stop,
 * cancel and listener calls go to.
 */
package app.editor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * The property sheet of a whole model: a table with one row per option, under a section row per
 * option group (ungrouped options come first). It is the root of the sheet's editor view, and the
 * cell editor of the values column, which hands each row to the row's own cell editor.
 */
final class ModelEditor implements CellEditor, NodeGroup, TableContext, TableCellEditor {

    /**
     * Ungrouped option cells in model order, followed by one section per group in group order.
     */
    private final List topRows = new ArrayList();
    /**
     * Every cell made, including those in collapsed sections, in the order they were created.
     */
    private final List cells = new ArrayList();
    private final List rows = new ArrayList();
    private final Map attributes = new HashMap();
    private final NavigableTable table;
    private final JScrollPane scrollPane;
    /**
     * The editor of the row last handed to getTableCellEditorComponent, or null before any edit.
     */
    private TableCellEditor current;

    ModelEditor(ItemDescriptor model, DefaultEditorFactory factory) {
        List items = model.getItems();
        List groups = model.getGroups();
        for (int i = 0; i < items.size(); i++) {
            if (!inAnyGroup(groups, items.get(i))) {
                topRows.add(createCell(factory, items.get(i)));
            }
        }
        for (int g = 0; g < groups.size(); g++) {
            OptionGroup group = (OptionGroup) groups.get(g);
            List groupCells = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                if (group.isAttached((EditorContext) items.get(i))) {
                    groupCells.add(createCell(factory, items.get(i)));
                }
            }
            topRows.add(new GridFolder(group, groupCells));
        }
        // Fills rows from topRows; after a section is expanded or collapsed this must run again
        // for rows to match.
        refresh();

        table = new NavigableTable(new GridTableModel(this));
        RendererRouter router = new RendererRouter(table.getGridColor());
        // One renderer per cell, looked up by the cell's option in the values column.
        for (int i = 0; i < cells.size(); i++) {
            ValueCellEditor cell = (ValueCellEditor) cells.get(i);
            TableRenderer renderer = new TableRenderer(cell, factory.getContext());
            renderer.setCell(cell);
            router.putRenderer(cell.getItem(), renderer);
        }
        // Column 0 is kept narrow, at most 16 pixels.
        table.getColumnModel().getColumn(0).setMaxWidth(16);
        table.getColumnModel().getColumn(2).setCellRenderer(router);
        // This editor serves the values column, column 2, and passes each edit on to the row's
        // cell editor.
        table.getColumnModel().getColumn(2).setCellEditor(this);
        scrollPane = new JScrollPane(table);
    }

    private static boolean inAnyGroup(List groups, Object item) {
        for (int g = 0; g < groups.size(); g++) {
            if (((OptionGroup) groups.get(g)).isAttached((EditorContext) item)) {
                return true;
            }
        }
        return false;
    }

    private ValueCellEditor createCell(DefaultEditorFactory factory, Object item) {
        ValueCellEditor cell = (ValueCellEditor) factory.createCellEditor((CellItem) item);
        cells.add(cell);
        return cell;
    }

    /**
     * Lists again the rows on show: each top row, and the rows of each expanded section after it.
     */
    void refresh() {
        rows.clear();
        for (int i = 0; i < topRows.size(); i++) {
            Object row = topRows.get(i);
            rows.add(row);
            if (row instanceof GridFolder && ((GridFolder) row).isExpanded()) {
                for (Iterator c = ((GridFolder) row).children(); c.hasNext();) {
                    rows.add(c.next());
                }
            }
        }
    }

    /**
     * Returns the rows on show.
     */
    List getRows() {
        return rows;
    }

    /**
     * Returns the rows of all options.
     */
    List getCells() {
        return cells;
    }

    public Iterator children() {
        return topRows.iterator();
    }

    public JComponent getComponent() {
        return scrollPane;
    }

    public Map getAttributes() {
        return attributes;
    }

    public EditorContext getSource() {
        int row = table.getSelectedRow();
        // The selected table row is an index into rows; a section row or no selection gives null.
        return row >= 0 && rows.get(row) instanceof ValueCellEditor ? ((ValueCellEditor) rows.get(row)).getItem() : null;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        ValueCellEditor cell = (ValueCellEditor) value;
        // Remembered so that getCellEditorValue, stopCellEditing and cancelCellEditing reach the
        // same editor as this edit.
        current = cell.getCellEditor();
        return current.getTableCellEditorComponent(table, cell.getValue(), isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return current.getCellEditorValue();
    }

    public boolean isCellEditable(EventObject e) {
        return true;
    }

    public boolean shouldSelectCell(EventObject e) {
        return true;
    }

    public boolean stopCellEditing() {
        // With no edit begun there is nothing to stop, so stopping succeeds.
        return current == null || current.stopCellEditing();
    }

    public void cancelCellEditing() {
        if (current != null) {
            current.cancelCellEditing();
        }
    }

    public void addCellEditorListener(CellEditorListener l) {
        // Listeners go to the editor of the last edited row; one added before any edit is not
        // kept.
        if (current != null) {
            current.addCellEditorListener(l);
        }
    }

    public void removeCellEditorListener(CellEditorListener l) {
        if (current != null) {
            current.removeCellEditorListener(l);
        }
    }
}

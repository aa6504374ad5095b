/*
 * Provides a fixed three-column table column model: a toggle column, a names column and a values
 * column at model indices 0, 1 and 2, identified by the strings set in the static block. Lookups
 * by index, identifier or x position all map onto these three fields. Structural changes are
 * refused or ignored. Adding and removing columns throw. Moving columns, the margin,
 * selection-model and listener setters do nothing. Column selection is off, and listeners are not
 * kept.
 */
package app.editor;

import app.table.HashChain;

import java.util.Enumeration;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

final class EditorColumnModel
        implements TableColumnModel {
    final TableColumn toggleColumn;
    final TableColumn namesColumn;
    final TableColumn valuesColumn;
    ListSelectionModel selectionModel;
    static final Object TOGGLE_ID;
    static final Object NAMES_ID;
    static final Object VALUES_ID;
    private static final long keySeed = HashChain.combine(-6070321715750795493L, -2593686356830455016L, null).nextValue(139463832600163L);

    public EditorColumnModel()
    {
        toggleColumn = new TableColumn(0);
        toggleColumn.setIdentifier(TOGGLE_ID);
        namesColumn = new TableColumn(1);
        namesColumn.setIdentifier(NAMES_ID);
        valuesColumn = new TableColumn(2);
        valuesColumn.setIdentifier(VALUES_ID);
        selectionModel = new DefaultListSelectionModel();
    }

    public int getColumnCount()
    {
        return 3;
    }

    public int getColumnMargin()
    {
        // A fixed margin of 1 is reported, though setColumnMargin ignores new values and
        // getTotalColumnWidth does not add it in.
        return 1;
    }

    public int getSelectedColumnCount()
    {
        return 0;
    }

    public int getTotalColumnWidth()
    {
        // The sum of the three widths without margins; getColumnIndexAtX walks the same spans.
        return toggleColumn.getWidth() + namesColumn.getWidth() + valuesColumn.getWidth();
    }

    public boolean getColumnSelectionAllowed()
    {
        return false;
    }

    /**
     * Always an empty array.
     */
    public int[] getSelectedColumns() {
        return new int[0];
    }

    public int getColumnIndexAtX(int x)
    {
        // Scans the columns left to right by accumulated width. Example: widths 20, 100 and 80 map
        // x = 25 to 1, and x = 200 to -1 because 200 equals the total.
        try {
            if (x < 0) return -1;
            int toggleWidth = toggleColumn.getWidth();
            if (x < toggleWidth) return 0;
            int namesWidth = namesColumn.getWidth();
            if (x < toggleWidth + namesWidth) return 1;
            int valuesWidth = valuesColumn.getWidth();
            if (x < toggleWidth + namesWidth + valuesWidth) return 2;
            return -1;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    public void setColumnMargin(int margin)
    {
    }

    public void moveColumn(int from, int to)
    {
    }

    public void setColumnSelectionAllowed(boolean allowed)
    {
    }

    public int getColumnIndex(Object identifier)
    {
        long key = keySeed ^ 0x7c5544436cc0L;
        // Comparison uses each ID's equals, so a null identifier falls through to the exception
        // instead of raising NullPointerException.
        try { if (TOGGLE_ID.equals(identifier)) return 0;
            if (NAMES_ID.equals(identifier)) return 1;
            if (VALUES_ID.equals(identifier)) return 2;
            throw new IllegalArgumentException(new StringBuffer().append("Invalid column identifier: ").append(identifier).toString());
        } catch (IllegalArgumentException e) {
            throw e; }
    }

    public Enumeration getColumns()
    {
        // Each call gives a new enumeration over this model.
        return new ColumnEnumeration(this);
    }

    public ListSelectionModel getSelectionModel()
    {
        return selectionModel;
    }

    public void setSelectionModel(ListSelectionModel model)
    {
    }

    public void addColumnModelListener(TableColumnModelListener listener)
    {
    }

    public void removeColumnModelListener(TableColumnModelListener listener)
    {
    }

    public TableColumn getColumn(int index) {
        long key = keySeed ^ 0x3c277639d885L;
        switch (index)
        {
            case 0: return toggleColumn;
            case 1: return namesColumn;
            case 2: return valuesColumn;
        }
        // Any index other than 0, 1 or 2, negative ones included, throws IllegalArgumentException
        // with the index in the message.
        throw new IllegalArgumentException(new StringBuffer().append("Invalid column index: ").append(index).toString());
    }

    public void addColumn(TableColumn column)
    {
        throw new UnsupportedOperationException();
    }

    public void removeColumn(TableColumn column)
    {
        throw new UnsupportedOperationException();
    }

    static {
        // The identifiers are set when the class initializes, before the constructor can read them
        // to tag the columns.
        TOGGLE_ID = "toggle";
        NAMES_ID = "names";
        VALUES_ID = "values"; }
}

package app.graph;

/**
 * A cell of a {@link CellList}. A removed cell keeps its link to the next cell, so a cursor that
 * stands on it can still move on.
 */
public class ListCell {
    final Object value;
    ListCell prev;
    ListCell next;
    /** The list that holds the cell; null once it is removed. */
    CellList list;

    /**
     * The list is fixed at creation; removeCell compares it to tell whether it still holds the
     * cell.
     */
    ListCell(Object value, CellList list) {
        this.value = value;
        this.list = list;
    }
}

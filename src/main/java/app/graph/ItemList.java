package app.graph;

import java.util.Collection;

/** A list of any objects. */
public class ItemList extends CellList {
    /** Appends all values of the collection, in its order. */
    public void appendAll(Collection values) {
        // Each value goes through add, so nulls get their own cells.
        addAll(values);
    }
}

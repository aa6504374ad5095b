package app.graph;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A doubly linked list of cells in insertion order. It accepts null values. */
public class CellList extends AbstractCollection<Object> {
    ListCell first;
    ListCell last;
    private int size;

    /** Appends the value and returns its cell. */
    public ListCell append(Object value) {
        // The cell records its list; removeCell checks this to ignore cells that are foreign or
        // already removed.
        ListCell cell = new ListCell(value, this);
        cell.prev = last;
        if (last == null) {
            first = cell;
        } else {
            last.next = cell;
        }
        last = cell;
        size++;
        return cell;
    }

    /** Unlinks the cell. A cell that this list does not hold (any more) is left alone. */
    public void removeCell(ListCell cell) {
        // Guards against double removal, which would otherwise shrink size twice and relink
        // neighbours wrongly.
        if (cell.list != this) {
            return;
        }
        if (cell.prev == null) {
            first = cell.next;
        } else {
            cell.prev.next = cell.next;
        }
        if (cell.next == null) {
            last = cell.prev;
        } else {
            cell.next.prev = cell.prev;
        }
        // prev and next stay set, so a cursor standing on this cell can still step forward.
        cell.list = null;
        size--;
    }

    public boolean add(Object value) {
        append(value);
        return true;
    }

    public int size() {
        return size;
    }

    /** Iterates over the values, not the cells. */
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private ListCell cell = first;
            private ListCell done;

            public boolean hasNext() {
                return cell != null;
            }

            public Object next() {
                if (cell == null) {
                    throw new NoSuchElementException();
                }
                // Remembers the returned cell for remove(); it is null until the first next().
                done = cell;
                cell = cell.next;
                return done.value;
            }

            public void remove() {
                // next has already moved past this cell, so unlinking it does not disturb the
                // walk.
                removeCell(done);
            }
        };
    }
}

package app.editor;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the toggle, names and values columns of an editor column model.
 */
final class ColumnEnumeration implements Enumeration {

    private final EditorColumnModel model;
    private int index;

    ColumnEnumeration(EditorColumnModel model) {
        this.model = model;
    }

    public boolean hasMoreElements() {
        // The count is read on each call, so columns added or removed during the enumeration move
        // its end.
        return index < model.getColumnCount();
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        // Once the columns are exhausted this throws NoSuchElementException; index is not
        // advanced.
        return model.getColumn(index++);
    }
}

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
        return index < 3;
    }

    public Object nextElement() {
        switch (index++) {
            case 0: return model.toggleColumn;
            case 1: return model.namesColumn;
            case 2: return model.valuesColumn;
        }
        throw new NoSuchElementException();
    }
}

package app.editor;

/**
 * A fixed list of values; a position outside the list gives null.
 */
final class ValueList {

    private final Object[] values;

    ValueList(Object[] values) {
        // A null array acts as an empty list, so get gives null and indexOf gives -1.
        this.values = values != null ? values : new Object[0];
    }

    Object get(int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }

    /**
     * Returns the position of the value, or -1 when it is absent.
     */
    int indexOf(Object value) {
        for (int i = 0; i < values.length; i++) {
            // Returns the first equal entry; later duplicates are never found.
            if (!ObjectUtil.differ(values[i], value)) {
                return i;
            }
        }
        return -1;
    }
}

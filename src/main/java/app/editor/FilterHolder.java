package app.editor;

/**
 * Holds an editor filter and combines it with others.
 */
class FilterHolder {

    final EditorFilter filter;

    FilterHolder(EditorFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns the holder of a filter that accepts what either this or the other accepts.
     */
    FilterHolder or(FilterHolder other) {
        // Builds a new holder; neither operand is changed.
        return new FilterHolder(new CompositeFilter(this, other));
    }
}

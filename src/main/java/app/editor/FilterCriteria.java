package app.editor;

/**
 * Holds an item filter and combines it with others.
 */
class FilterCriteria {

    final ItemFilter filter;

    FilterCriteria(ItemFilter filter) {
        this.filter = filter;
    }

    /**
     * Returns the criteria that accept what both these and the other accept.
     */
    FilterCriteria and(FilterCriteria other) {
        // Builds new criteria; neither operand is changed.
        return new FilterCriteria(new AndFilter(this, other));
    }
}

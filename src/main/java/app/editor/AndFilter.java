package app.editor;

import java.util.Collection;

/**
*   An "and" filter. Composes two filters into a new "and" filter
*   <p>
*/
class AndFilter implements ItemFilter {

    private final FilterCriteria first, other;

    /** Class Constructor, takes two filters to an AND Filter. */
    AndFilter(final FilterCriteria a, final FilterCriteria b) {
        first = a;
        other = b;
    }

   /**
    * {@inheritDoc}
    */
    public boolean accept(final FilterTarget object) {
        // Short-circuits: the second filter is not asked once the first rejects.
        return first.filter.accept(object) && other.filter.accept(object);
    }

   /**
    * {@inheritDoc}
    */
    public void apply(final Collection c) {
        // Both filters are applied to the same collection, first then other.
        first.filter.apply(c);
        other.filter.apply(c);
    }
}

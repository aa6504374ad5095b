package app.editor;

import java.util.Collection;

/**
 * A filter of filter targets.
 */
interface ItemFilter {

    /**
     * The test that apply uses: targets answered false are removed.
     */
    boolean accept(FilterTarget target);

    /**
     * Removes the targets that this filter does not accept from the collection.
     */
    void apply(Collection targets);
}

package app.layout.cycle;

import app.layout.LayoutGraph;

/**
 * Made once for the many feasibility tests of one layout. It holds nothing: the tests run while the
 * group nodes are hidden, so no node needs to be set apart for them.
 */
class FeasibilityCache {
    /** The options are not read; callers pass null. */
    FeasibilityCache(LayoutGraph graph, Object options) {
    }

    /**
     * There is nothing to release, so calling this more than once does no harm.
     */
    void dispose() {
    }
}

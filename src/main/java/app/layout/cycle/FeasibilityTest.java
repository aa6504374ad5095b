package app.layout.cycle;

import app.algo.CycleChecker;
import app.layout.LayoutGraph;

/**
 * Tells whether the visible part of a graph is a valid input for the core layout: no directed
 * cycle.
 */
class FeasibilityTest {
    /** The options and the cache are not read; callers pass null options. */
    static boolean check(LayoutGraph graph, Object options, FeasibilityCache cache) {
        // Only the graph is read, so a null cache or null options give the same answer.
        return !CycleChecker.isCyclic(graph);
    }
}

package app.layout.cycle;

import app.algo.CycleChecker;
import app.graph.Node;
import app.layout.LayoutGraph;

import java.util.Set;

/**
 * Tells whether the visible part of a graph is a valid input for the core layout: no directed
 * cycle. Group nodes known to the cache, and their edges, take no part.
 */
class FeasibilityTest {
    /** The options are not read; callers pass null. The cache may be null. */
    static boolean check(LayoutGraph graph, Object options, FeasibilityCache cache) {
        Set<Node> skipped = cache == null ? Set.of() : cache.groupNodes;
        return !CycleChecker.isCyclic(graph, skipped);
    }
}

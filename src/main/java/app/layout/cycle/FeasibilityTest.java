package app.layout.cycle;

import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Set;

/**
 * Tells whether the visible part of a graph is a valid input for the core layout: no directed
 * cycle. Group nodes known to the cache, and their edges, take no part.
 */
class FeasibilityTest {
    /** The options are not read; callers pass null. The cache may be null. */
    static boolean check(LayoutGraph graph, Object options, FeasibilityCache cache) {
        Set<Node> skipped = cache == null ? Set.of() : cache.groupNodes;
        HashMap<Node, Integer> inDegrees = new HashMap<>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            if (!skipped.contains(c.node())) {
                inDegrees.put(c.node(), 0);
            }
        }
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            inDegrees.computeIfPresent(c.edge().target(), (n, d) -> inDegrees.containsKey(c.edge().source()) ? d + 1 : d);
        }
        ArrayDeque<Node> free = new ArrayDeque<>();
        inDegrees.forEach((n, d) -> {
            if (d == 0) {
                free.add(n);
            }
        });
        int peeled = 0;
        while (!free.isEmpty()) {
            peeled++;
            for (EdgeCursor c = free.poll().outEdges(); c.ok(); c.next()) {
                Node target = c.edge().target();
                if (inDegrees.containsKey(target) && inDegrees.merge(target, -1, Integer::sum) == 0) {
                    free.add(target);
                }
            }
        }
        return peeled == inDegrees.size();
    }
}

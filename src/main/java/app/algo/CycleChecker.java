package app.algo;

import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Set;

/** Tells whether a graph has a directed cycle among its visible edges. */
public final class CycleChecker {
    private CycleChecker() {
    }

    /** Peels off nodes without in-edges; a cycle is what remains. A self-loop is a cycle. */
    public static boolean isCyclic(Graph graph) {
        return isCyclic(graph, Set.of());
    }

    /** As {@link #isCyclic(Graph)}, with the skipped nodes and their edges left out. */
    public static boolean isCyclic(Graph graph, Set<Node> skipped) {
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
        return peeled < inDegrees.size();
    }
}

package app.algo;

import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.ArrayDeque;
import java.util.HashMap;

/** Tells whether a graph has a directed cycle among its visible edges. */
public final class CycleChecker {
    private CycleChecker() {
    }

    /** Peels off nodes without in-edges; a cycle is what remains. A self-loop is a cycle. */
    public static boolean isCyclic(Graph graph) {
        // This is a working copy of the in-degrees, counted down as nodes are peeled, so the graph
        // itself is never changed.
        HashMap<Node, Integer> inDegrees = new HashMap<>();
        ArrayDeque<Node> free = new ArrayDeque<>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            inDegrees.put(c.node(), c.node().inDegree());
            if (c.node().inDegree() == 0) {
                free.add(c.node());
            }
        }
        int peeled = 0;
        while (!free.isEmpty()) {
            peeled++;
            for (EdgeCursor c = free.poll().outEdges(); c.ok(); c.next()) {
                Node target = c.edge().target();
                // merge subtracts one. A target that reaches 0 has lost all its in-edges to peeled
                // nodes and becomes free. A node with a self-loop never reaches 0.
                if (inDegrees.merge(target, -1, Integer::sum) == 0) {
                    free.add(target);
                }
            }
        }
        // Nodes never peeled lie on a cycle or behind one. For example, with a→b→a and c→a only c
        // is peeled, and 1 < 3.
        return peeled < inDegrees.size();
    }
}

package app.algo;

import app.graph.BooleanEdgeMap;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;

import java.util.ArrayDeque;
import java.util.HashMap;

/** Finds edges whose reversal makes a graph acyclic. */
public final class CycleFinder {
    private CycleFinder() {
    }

    /**
     * Marks the back edges of a depth-first search over the visible edges (self-loops included).
     * Reversing every marked edge that is not a self-loop leaves no directed cycle.
     */
    public static void markCycleEdges(Graph graph, BooleanEdgeMap marks) {
        // 1 while a node is on the search stack, 2 once it is done
        HashMap<Node, Integer> state = new HashMap<>();
        // nodes and cursors are pushed and popped together, so the top cursor always walks the
        // out-edges of the top node. The explicit stacks keep long paths off the call stack.
        ArrayDeque<Node> nodes = new ArrayDeque<>();
        ArrayDeque<EdgeCursor> cursors = new ArrayDeque<>();
        for (NodeCursor root = graph.nodes(); root.ok(); root.next()) {
            // A node reached from an earlier root is already finished, and its edges have been
            // examined.
            if (state.containsKey(root.node())) {
                continue;
            }
            state.put(root.node(), 1);
            nodes.push(root.node());
            cursors.push(root.node().outEdges());
            while (!cursors.isEmpty()) {
                EdgeCursor c = cursors.peek();
                if (!c.ok()) {
                    state.put(nodes.pop(), 2);
                    cursors.pop();
                    continue;
                }
                Edge edge = c.edge();
                // The cursor moves on before any descent, so coming back to this node resumes at
                // its next edge.
                c.next();
                Integer seen = state.get(edge.target());
                if (seen == null) {
                    state.put(edge.target(), 1);
                    nodes.push(edge.target());
                    cursors.push(edge.target().outEdges());
                } else if (seen == 1) {
                    marks.setBool(edge, true);
                }
            }
        }
    }
}

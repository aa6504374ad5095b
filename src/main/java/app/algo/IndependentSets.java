package app.algo;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;

import java.util.HashSet;

/** Finds sets of nodes of which no two are adjacent. */
public final class IndependentSets {
    private IndependentSets() {
    }

    /**
     * A maximal independent set, edges read in both directions: it takes a node of least degree
     * among those left, drops its neighbours, and repeats.
     */
    public static NodeList find(Graph graph) {
        HashSet<Node> left = new HashSet<>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            left.add(c.node());
        }
        NodeList set = new NodeList();
        // Each round removes best and all its neighbours, so there is at most one round per node.
        while (!left.isEmpty()) {
            Node best = null;
            int bestDegree = Integer.MAX_VALUE;
            // The scan is in graph order with a strict <, so on a tie the earlier node wins. Only
            // neighbours still left are counted.
            for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
                int degree = left.contains(c.node()) ? degreeIn(c.node(), left) : Integer.MAX_VALUE;
                if (degree < bestDegree) {
                    best = c.node();
                    bestDegree = degree;
                }
            }
            set.add(best);
            left.remove(best);
            // For example, on the path a-b-c, a is taken first (degree 1) and b is dropped; then c
            // has degree 0, which gives {a, c}.
            for (NodeCursor c = best.neighbors(); c.ok(); c.next()) {
                left.remove(c.node());
            }
        }
        return set;
    }

    private static int degreeIn(Node node, HashSet<Node> left) {
        int degree = 0;
        for (NodeCursor c = node.neighbors(); c.ok(); c.next()) {
            if (left.contains(c.node())) {
                degree++;
            }
        }
        return degree;
    }
}

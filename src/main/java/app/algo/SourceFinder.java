package app.algo;

import app.graph.Graph;
import app.graph.NodeCursor;
import app.graph.NodeList;

/** Finds the nodes without visible in-edges. */
public final class SourceFinder {
    private SourceFinder() {
    }

    /** The nodes of in-degree 0 in graph order; isolated nodes only when includeIsolated is set. */
    public static NodeList findSources(Graph graph, boolean includeIsolated) {
        NodeList sources = new NodeList();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            // Isolated nodes have both degrees 0. When includeIsolated is false, a source needs at
            // least one out-edge.
            if (c.node().inDegree() == 0 && (includeIsolated || c.node().outDegree() > 0)) {
                sources.add(c.node());
            }
        }
        return sources;
    }
}

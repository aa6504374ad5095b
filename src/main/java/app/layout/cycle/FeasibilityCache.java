package app.layout.cycle;

import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.grouping.Grouping;

import java.util.HashSet;
import java.util.Set;

/** The group nodes of a grouped graph, found once for the many feasibility tests of one layout. */
class FeasibilityCache {
    Set<Node> groupNodes = new HashSet<>();

    /** The options are not read; callers pass null. */
    FeasibilityCache(LayoutGraph graph, Object options) {
        Grouping grouping = new Grouping(graph);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            if (grouping.isGroupNode(c.node())) {
                groupNodes.add(c.node());
            }
        }
        grouping.dispose();
    }

    void dispose() {
        groupNodes = null;
    }
}

package app.layout.grouping;

import app.graph.EdgeMap;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

/** A view of the grouping of a graph, read from its NODE_GROUP_KEY provider. */
public class Grouping {
    private EdgeMap groups;

    public Grouping(LayoutGraph graph) {
        // The provider is read once here, so a provider that is set on the graph later is not seen
        // by this view.
        groups = graph.getDataProvider(GroupingKeys.NODE_GROUP_KEY);
    }

    /** True when the graph has no group node. */
    public static boolean isFlat(LayoutGraph graph) {
        Grouping grouping = new Grouping(graph);
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            if (grouping.isGroupNode(c.node())) {
                return false;
            }
        }
        return true;
    }

    public boolean isGroupNode(Node node) {
        // Without a provider every node counts as plain, so a graph without grouping is flat.
        return groups != null && groups.getBool(node);
    }

    /** Lets go of the graph's provider; the view answers false from then on. */
    public void dispose() {
        groups = null;
    }
}

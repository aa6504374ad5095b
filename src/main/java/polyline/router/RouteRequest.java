package polyline.router;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;

import java.util.HashMap;

/** The edges of one routing run, the edge being routed, and the paths found so far. */
class RouteRequest {
    private final RoutingContext context;
    final EdgeList edgeList;
    private final boolean avoidNodes;
    private Edge currentEdge;
    /**
     * Maps each routed edge to its path; this map is separate from the one in RouterState.
     */
    private final HashMap<Edge, BendPath> bendPaths = new HashMap<>();
    private final Layouts layouts = new Layouts();

    /** With avoidNodes, routes do not pass the boxes of nodes other than the ends of their edge. */
    RouteRequest(RoutingContext context, EdgeList edges, boolean avoidNodes) {
        this.context = context;
        this.edgeList = edges;
        this.avoidNodes = avoidNodes;
    }

    EdgeCursor edges() {
        return edgeList.cursor();
    }

    HashMap<Edge, BendPath> getBendPaths() {
        return bendPaths;
    }

    Edge getCurrentEdge() {
        return currentEdge;
    }

    void setCurrentEdge(Edge edge) {
        currentEdge = edge;
    }

    /** True in the box of an end node of the current edge. */
    boolean isExcluded(RoutingNode node) {
        // The current edge must be set first; with none set, this throws on currentEdge.source().
        return node.owners.contains(currentEdge.source()) || node.owners.contains(currentEdge.target());
    }

    /** True in the box of another node, when routes avoid nodes. */
    boolean isBlocked(RoutingNode node) {
        // With avoidNodes false, or with no owners, nothing is blocked; the end nodes of the edge
        // never block.
        for (Object owner : node.owners) {
            if (avoidNodes && owner != currentEdge.source() && owner != currentEdge.target()) {
                return true;
            }
        }
        return false;
    }

    Layouts getLayouts() {
        return layouts;
    }
}

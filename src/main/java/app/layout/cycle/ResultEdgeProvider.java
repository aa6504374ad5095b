package app.layout.cycle;

import app.graph.EdgeMap;

import java.util.Set;

/**
 * Selects the edges that the last layout still has to route: those that were not visible during
 * the core layout, that is, every edge outside the result edges and every edge at a group node.
 */
class ResultEdgeProvider implements EdgeMap {
    private final CycleBreakingLayouter outer;
    private final Set resultEdges;
    private final Set groupNodeEdges;

    ResultEdgeProvider(CycleBreakingLayouter outer, Set resultEdges, Set groupNodeEdges) {
        this.outer = outer;
        this.resultEdges = resultEdges;
        this.groupNodeEdges = groupNodeEdges;
    }

    public Object get(Object edge) {
        // The answer is a Boolean. An edge at a group node is selected even when it is a result
        // edge.
        return !resultEdges.contains(edge) || groupNodeEdges.contains(edge);
    }
}

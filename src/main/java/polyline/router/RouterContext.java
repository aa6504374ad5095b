package polyline.router;

import app.layout.LayoutGraph;

/** The graph that a router extension works on, and the costs of its edges. */
class RouterContext {
    private final LayoutGraph graph;
    private final CostProvider costs;

    /**
     * RoutingContext asks the cost provider which edges keep fixed paths that new routes stay
     * clear of.
     */
    RouterContext(LayoutGraph graph, CostProvider costs) {
        this.graph = graph;
        this.costs = costs;
    }

    LayoutGraph getLayoutGraph() {
        return graph;
    }

    CostProvider getCostProvider() {
        return costs;
    }
}

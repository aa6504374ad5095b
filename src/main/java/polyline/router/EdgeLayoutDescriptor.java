package polyline.router;

import app.graph.Edge;

/** The cost model of an edge that belongs to an edge group, with the flag of a target group. */
class EdgeLayoutDescriptor implements CostModel {
    private final EdgeLayoutRouter router;
    private final CostModel costs;
    private final Edge edge;
    private final boolean targetGroup;

    EdgeLayoutDescriptor(EdgeLayoutRouter router, CostModel costs, Edge edge, boolean targetGroup) {
        this.router = router;
        this.costs = costs;
        this.edge = edge;
        this.targetGroup = targetGroup;
    }

    /**
     * Both costs come unchanged from the wrapped model; router, edge and target flag do not affect
     * them.
     */
    public double getForwardCost() {
        return costs.getForwardCost();
    }

    public double getBackwardCost() {
        return costs.getBackwardCost();
    }
}

package polyline.router;

/**
 * Plain stand-in for the base of the search's cost components. A search calls allocate and
 * loadConfig first, then penalize for each expansion (which calls edgePenalty once per segment, in
 * order), propagateState for each path node it accepts, and last clearCandidates and releaseBuffers.
 */
abstract class EdgeCostBase {
    private SearchParams search;
    private RoutingContext context;

    protected void allocate(SearchParams params) {
        // Set for one search; getSearch is null before allocate and after releaseBuffers.
        search = params;
    }

    protected void loadConfig(RoutingContext context) {
        // Not cleared by releaseBuffers, so getRouter still works after a search; before
        // loadConfig it has no context.
        this.context = context;
    }

    protected void releaseBuffers() {
        search = null;
    }

    /** Adds to costs[i] the penalty of the step over segments[i] into the cell; total[i] bounds it. */
    void penalize(PathNode prevNode, Cell cell, Segment[] segments, Link[] links, double[] costs, double[] total) {
        for (int i = 0; i < segments.length; i++) {
            // Adds rather than sets, so the shares of several components sum. PathSearch passes as
            // total the cost left before this step would exceed the best arrival, or
            // Double.MAX_VALUE before any arrival.
            costs[i] += edgePenalty(prevNode, cell, segments[i], links[i], total[i]);
        }
    }

    protected double edgePenalty(PathNode prevNode, Cell cell, Segment segment, Link link, double total) {
        return 0;
    }

    /** Updates the state the component keeps on a new path node; returns a cost to add to it. */
    protected double propagateState(PathNode node) {
        return 0;
    }

    protected void clearCandidates(RoutingContext context) {
    }

    Config getRouter() {
        return context.getRouter();
    }

    SearchParams getSearch() {
        return search;
    }

    void reportSkipped(String name, double count, boolean fixed) {
        // Printed only with DEBUG set; the fixed flag is not used.
        if (Config.DEBUG) {
            System.out.println(name + ": skipped " + count);
        }
    }

    void reportCost(String name, double cost, boolean fixed) {
        if (Config.DEBUG) {
            System.out.println(name + ": " + cost);
        }
    }
}

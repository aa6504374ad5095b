package app.layout.cycle;

import app.graph.EdgeMap;

/**
 * Stands for the graph's NODE_GROUP_KEY provider while the stage runs: it answers as that
 * provider, and nodes that the stage adds are unknown to it, so they count as plain nodes.
 */
class EdgeMapWrapper implements EdgeMap {
    private final CycleBreakingLayouter outer;
    private final EdgeMap provider;

    EdgeMapWrapper(CycleBreakingLayouter outer, EdgeMap provider) {
        this.outer = outer;
        this.provider = provider;
    }

    public Object get(Object key) {
        // Each lookup goes to the wrapped provider at call time, so later changes to that provider
        // show through.
        return provider.get(key);
    }
}

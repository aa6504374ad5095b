package polyline.router;

import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Graph;

/** The costs of the edges of one routing run; every edge has the same unit costs. */
class CostProvider {
    /**
     * One shared model: costOf ignores the edge and hands every edge this object.
     */
    private static final CostModel UNIT = new CostModel() {
        public double getForwardCost() {
            return 1;
        }

        public double getBackwardCost() {
            return 1;
        }
    };

    private final boolean selectedOnly;
    private final EdgeMap selection;
    private final SplitCosts splitCosts = new SplitCosts(0.5);

    /** With selectedOnly, the edges that the selection does not mark keep their paths. */
    CostProvider(boolean selectedOnly, EdgeMap selection) {
        this.selectedOnly = selectedOnly;
        this.selection = selection;
    }

    CostModel costOf(Edge edge) {
        return UNIT;
    }

    CostModel getDefaultCost() {
        return UNIT;
    }

    /** True for an edge that keeps its path. */
    boolean isFixed(Edge edge, Graph graph) {
        // In selected-only mode a missing selection fixes every edge; outside that mode no edge is
        // fixed.
        return selectedOnly && (selection == null || !selection.getBool(edge));
    }

    SplitCosts getSplitCosts() {
        return splitCosts;
    }
}

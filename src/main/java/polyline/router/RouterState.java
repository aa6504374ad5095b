package polyline.router;

import app.graph.Edge;

import java.util.HashMap;

/** What a routing run has found: the path of each edge, and the bend ranges of each path. */
class RouterState {
    private final HashMap<Edge, BendPath> bendPaths = new HashMap<>();
    private final HashMap<BendPath, EdgeBendInfo> edgeBends = new HashMap<>();
    private final CostSettings costSettings;

    RouterState(Metrics metrics) {
        // Built once here; Penalties cannot change, so later penalties in the metrics do not reach
        // it.
        costSettings = new CostSettings(metrics.getPenalties());
    }

    HashMap<Edge, BendPath> getBendPaths() {
        return bendPaths;
    }

    HashMap<BendPath, EdgeBendInfo> getEdgeBends() {
        return edgeBends;
    }

    CostSettings getCostSettings() {
        return costSettings;
    }
}

package app.layout.cycle;

import app.graph.BooleanEdgeMap;
import app.graph.EdgeMap;
import app.graph.EdgeValueMap;

/** The port constraints while the stage runs: the rotated ones for reversed edges, else the original. */
class RotatedPortConstraints extends SwappedEdgeMap {

    RotatedPortConstraints(CycleBreakingLayouter outer, BooleanEdgeMap reversed, EdgeValueMap rotated, EdgeMap original) {
        // The rotated map answers for reversed edges, and the original map answers for all other
        // edges.
        super(reversed, rotated, original);
    }
}

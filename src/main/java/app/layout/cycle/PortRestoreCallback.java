package app.layout.cycle;

import app.graph.BooleanEdgeMap;
import app.graph.EdgeMap;
import app.graph.EdgeValueMap;

/** The port constraints while the stage runs: the rotated ones for reversed edges, else the original. */
class PortRestoreCallback implements EdgeMap {
    private final CycleBreakingLayouter outer;
    private final BooleanEdgeMap reversed;
    private final EdgeValueMap rotated;
    private final EdgeMap original;

    PortRestoreCallback(CycleBreakingLayouter outer, BooleanEdgeMap reversed, EdgeValueMap rotated, EdgeMap original) {
        this.outer = outer;
        this.reversed = reversed;
        this.rotated = rotated;
        this.original = original;
    }

    public Object get(Object edge) {
        return reversed.getBool(edge) ? rotated.get(edge) : original.get(edge);
    }
}

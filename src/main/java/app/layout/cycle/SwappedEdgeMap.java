package app.layout.cycle;

import app.graph.EdgeMap;

/** Answers from the first map for reversed edges and from the second for the others; a null map answers null. */
class SwappedEdgeMap implements EdgeMap {
    private final EdgeMap reversed;
    private final EdgeMap forReversed;
    private final EdgeMap forOthers;

    SwappedEdgeMap(EdgeMap reversed, EdgeMap forReversed, EdgeMap forOthers) {
        this.reversed = reversed;
        this.forReversed = forReversed;
        this.forOthers = forOthers;
    }

    public Object get(Object edge) {
        // The reversed map must answer for every edge that is asked. A null map for the chosen
        // case gives null instead of throwing.
        EdgeMap map = reversed.getBool(edge) ? forReversed : forOthers;
        return map == null ? null : map.get(edge);
    }
}

package app.util;

import app.graph.BooleanEdgeMap;

/** Creates empty edge flag maps. */
public final class BooleanMapFactory {
    private BooleanMapFactory() {
    }

    public static BooleanEdgeMap create() {
        // Each call returns a new empty map; callers share nothing.
        return MapFactory.booleanEdgeMap();
    }
}

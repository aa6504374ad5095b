package app.util;

import app.graph.BooleanEdgeMap;
import app.graph.EdgeValueMap;
import app.graph.HashMapping;
import app.graph.NodeValueMap;

/** Creates empty writable data maps kept in hash tables. */
public final class MapFactory {
    private MapFactory() {
    }

    public static NodeValueMap nodeMap() {
        // All three methods return a new HashMapping, one class serving node, flag and constraint
        // maps alike.
        return new HashMapping();
    }

    public static BooleanEdgeMap booleanEdgeMap() {
        return new HashMapping();
    }

    /** An edge map for constraint values, such as port constraint arrays. */
    public static EdgeValueMap edgeConstraintMap() {
        return new HashMapping();
    }
}

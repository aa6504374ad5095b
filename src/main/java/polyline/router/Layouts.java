package polyline.router;

import app.graph.Edge;

import java.util.HashMap;

/** The paths of the edges routed in one request. */
class Layouts extends HashMap<Edge, EdgeBendInfo> {
    BendPath getBendPath(Edge edge) {
        EdgeBendInfo info = get(edge);
        // Null for an edge routed without a path.
        return info == null ? null : info.bends;
    }

    /** The path info that holds the given path, or null. */
    Object getLayout(BendPath path) {
        // Scans every path and compares by object, so the cost grows with the number of routed
        // edges.
        for (EdgeBendInfo info : values()) {
            if (info.bends == path) {
                return info;
            }
        }
        return null;
    }
}

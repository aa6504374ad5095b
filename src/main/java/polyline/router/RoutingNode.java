package polyline.router;

import java.util.HashMap;
import java.util.List;

/** A node of the routing grid. It knows the graph nodes whose boxes hold it, and keeps properties by key. */
class RoutingNode {
    /** The graph nodes whose boxes, widened by half the margin, hold the point. */
    final List owners;
    private final HashMap<Object, Object> properties = new HashMap<>();

    /**
     * The list is kept as given, not copied; both cells of a grid point share one list.
     */
    RoutingNode(List owners) {
        this.owners = owners;
    }

    Object getProperty(Object key) {
        return properties.get(key);
    }

    void setProperty(Object key, Object value) {
        properties.put(key, value);
    }
}

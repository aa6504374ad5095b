package polyline.router;

import java.util.ArrayList;

/** The path nodes made while searching the route of one edge. */
class CacheEntry {
    /**
     * Holds every node the search accepted, not only those of the chosen route.
     */
    private final ArrayList nodes = new ArrayList();

    ArrayList getNodes() {
        return nodes;
    }
}

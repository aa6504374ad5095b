package polyline.router;

import java.util.ArrayList;
import java.util.HashMap;

/** A state of the search: a cell reached by a link from a predecessor, with the cost so far. */
class PathNode {
    /** State that the cost components keep along the path. */
    PathNode anchor;
    HashMap segmentsByNode;
    ArrayList segments;

    private final Cell target;
    private final Link link;
    private final PathNode predecessor;
    /**
     * Changed only before the node is queued; the queue orders by it and would not reorder a
     * queued node.
     */
    double cost;
    /** The bend where the route turns before this step, or null. */
    Bend bend;
    /** True once a cost component charged a penalty on the way here. */
    boolean penalized;
    /** True in the box of an end node of the edge. */
    boolean fixed;
    /** The cache entry of the search that made the node; null for the start. */
    CacheEntry entry;

    /**
     * Link and predecessor are null only for the start node.
     */
    PathNode(Cell target, Link link, PathNode predecessor, double cost) {
        this.target = target;
        this.link = link;
        this.predecessor = predecessor;
        this.cost = cost;
    }

    Object getEntry() {
        return entry;
    }

    Cell getTarget() {
        return target;
    }

    /** The segment of the step that led here; null for the start. */
    Segment getSegment() {
        return link == null ? null : link.getFirstSegment();
    }

    boolean isFixed() {
        return fixed;
    }

    Link getLink() {
        return link;
    }

    PathNode getPredecessor() {
        return predecessor;
    }
}

package polyline.router;

import app.graph.Node;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Edges that share one layout object at the same end node. Groups are equal when node, layout
 * object (the same object) and end are. The group collects the bends its routes share.
 */
class EdgeGroup {
    private final Node node;
    private final Object layout;
    private final boolean atTarget;
    private final ArrayList edges = new ArrayList();
    private final ArrayList bends = new ArrayList();
    private final HashSet lockedBends = new HashSet();
    private boolean complete;
    private double cost;

    EdgeGroup(Node node, Object layout, boolean atTarget) {
        this.node = node;
        this.layout = layout;
        this.atTarget = atTarget;
    }

    /**
     * These static accessors return the group's own lists, not copies.
     */
    static List getEdges(EdgeGroup group) {
        return group.edges;
    }

    /** The shared bends in the order they were added. */
    static List getBends(EdgeGroup group) {
        return group.bends;
    }

    /** The shared bends as a set; a route may pass them at no extra cost. */
    static Collection getLockedBends(EdgeGroup group) {
        return group.lockedBends;
    }

    static boolean isComplete(EdgeGroup group) {
        return group.complete;
    }

    static void setComplete(EdgeGroup group, boolean complete) {
        group.complete = complete;
    }

    static void setCost(EdgeGroup group, double cost) {
        group.cost = cost;
    }

    /** Adds the bend once. */
    void addBend(Bend bend) {
        // HashSet.add is false for a bend already held, so the list stays free of repeats and
        // keeps insertion order, by bend object.
        if (lockedBends.add(bend)) {
            bends.add(bend);
        }
    }

    void removeBend(Bend bend) {
        lockedBends.remove(bend);
        // Removed from both collections, so the set and the list stay in step.
        bends.remove(bend);
    }

    public boolean equals(Object o) {
        // Node and layout object are compared with ==, so two distinct but equal layout objects
        // make two groups.
        return o instanceof EdgeGroup && ((EdgeGroup) o).node == node && ((EdgeGroup) o).layout == layout
            && ((EdgeGroup) o).atTarget == atTarget;
    }

    public int hashCode() {
        // Matches equals: identityHashCode for the layout fits its == test, and one node object
        // always gives one hashCode.
        return node.hashCode() * 31 + System.identityHashCode(layout) + (atTarget ? 1 : 0);
    }
}

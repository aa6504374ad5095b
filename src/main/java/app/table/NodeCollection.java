package app.table;

import app.graph.Node;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects the nodes drawn so far. No further node is drawn while <code>pending</code> holds work.
 */
class NodeCollection {
    final Collection pending = new ArrayList();

    /**
     * The drawn nodes, in order.
     */
    final List drawn = new ArrayList();

    /**
     * draw does not look at pending, so keeping that rule is up to the caller. A node drawn twice
     * is listed twice.
     */
    void draw(Node node) {
        drawn.add(node);
    }
}

package app.table;

import app.graph.Node;
import java.util.ArrayList;

/**
 *  Queue-like algorithm for node drawing.
 */
final class NodeQueue implements Drainable {
    /**
     *  All nodes in queue.
     */
    private final ArrayList items;

    /**
     *  Next node to draw.
     */
    private int index;

    private final NodeCollection collection;

    /**
     *  Creates a node queue instance.
     *  @param collection
     *  <p>The collection that draws the nodes.</p>
     *  @param items
     *  <p>All nodes in queue.</p>
     */
    NodeQueue(NodeCollection collection, ArrayList items) {
        super();

        this.collection = collection;
        this.items = items;
    }

    /**
     *  {@inheritDoc}
     */
    public boolean isDrained() {
        boolean abort = Point2.abortFlag;

        final int max = items.size();
        // Drawing stops as soon as the collection has pending work. Because index persists between
        // calls, the next call resumes with the first undrawn node.
        for (; index < max && collection.pending.isEmpty();) {
            // with the flag set, stop before drawing the next node
            if (abort) {
                return 1 > max - 1;
            }
            collection.draw((Node) items.get(index++));
        }
        // True once every item has been drawn. An empty list is drained on the first call, since 0
        // > -1.
        return index > max - 1;
    }
}

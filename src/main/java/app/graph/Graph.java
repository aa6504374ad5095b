package app.graph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A directed graph. Edges can be hidden for a while and shown again; hidden edges and removed
 * items are left out of all cursors, degrees and counts. The graph also keeps data providers by
 * key.
 */
public class Graph {
    final CellList nodeList = new CellList();
    final CellList edgeList = new CellList();
    private final HashMap<Object, DataLookup> data = new HashMap<>();
    private final ArrayList<GraphListener> listeners = new ArrayList<>();
    /** Set by every change; the indices are counted again when next asked for. */
    private boolean dirty;

    public Node createNode() {
        Node node = new Node(this);
        // A new node has no cell yet, so reInsertNode appends it to the node list.
        reInsertNode(node);
        return node;
    }

    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(source, target);
        // A new edge has no cell and is not removed, so unhideEdge links it into all three lists.
        unhideEdge(edge);
        return edge;
    }

    /** Removes the node together with its edges. */
    public void removeNode(Node node) {
        // Cursors skip cells removed behind them, so removing the current edge during the walk
        // works. A self-loop is met twice; the second removeEdge does nothing.
        for (EdgeCursor c = node.edges(); c.ok(); c.next()) {
            removeEdge(c.edge());
        }
        // A node that is already removed is left alone, so a second call changes nothing.
        if (node.cell != null) {
            nodeList.removeCell(node.cell);
            node.cell = null;
            dirty = true;
        }
    }

    /** Puts a removed node back, without edges. */
    public void reInsertNode(Node node) {
        // A node still in the list is not appended again; its former edges stay out.
        if (node.cell == null) {
            node.cell = nodeList.append(node);
            dirty = true;
        }
    }

    /** Removes the edge for good, and tells the listeners. */
    public void removeEdge(Edge edge) {
        // Only the first call hides the edge and sends an event; later calls do nothing.
        if (!edge.removed) {
            hideEdge(edge);
            edge.removed = true;
            GraphEvent event = new GraphEvent(GraphEvent.EDGE_REMOVED, edge);
            // Listeners see the edge already out of every list. The size is read on each pass, so
            // a listener added during the event is also called.
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onGraphEvent(event);
            }
        }
    }

    /** Puts a removed edge back, last in every list. */
    public void reInsertEdge(Edge edge) {
        // The flag must be cleared first, since unhideEdge ignores removed edges.
        edge.removed = false;
        unhideEdge(edge);
    }

    /** Takes the edge out of the graph until unhideEdge. */
    public void hideEdge(Edge edge) {
        // cell is null while hidden, so hiding twice changes nothing.
        if (edge.cell != null) {
            edgeList.removeCell(edge.cell);
            // The end lists are reached through the edge's current ends, which reconnect keeps up
            // to date.
            edge.source.outList.removeCell(edge.outCell);
            edge.target.inList.removeCell(edge.inCell);
            edge.cell = null;
            dirty = true;
        }
    }

    /** Shows a hidden edge again, last in every list; a visible or removed edge is left alone. */
    public void unhideEdge(Edge edge) {
        // Appends to the edge list, the source's out list and the target's in list, so a shown
        // edge comes last in each.
        if (edge.cell == null && !edge.removed) {
            edge.cell = edgeList.append(edge);
            edge.outCell = edge.source.outList.append(edge);
            edge.inCell = edge.target.inList.append(edge);
            dirty = true;
        }
    }

    /** Swaps source and target of the edge. */
    public void reverseEdge(Edge edge) {
        reconnect(edge, edge.target, edge.source);
    }

    /** Gives the edge new ends; it keeps its place in the graph's edge list. */
    public void reconnect(Edge edge, Node source, Node target) {
        // A hidden edge only gets new ends here; it is linked to them when shown.
        boolean shown = edge.cell != null;
        if (shown) {
            // Unlinked while source and target still name the old ends. edge.cell is untouched, so
            // the edge keeps its place and index.
            edge.source.outList.removeCell(edge.outCell);
            edge.target.inList.removeCell(edge.inCell);
        }
        edge.source = source;
        edge.target = target;
        if (shown) {
            edge.outCell = source.outList.append(edge);
            edge.inCell = target.inList.append(edge);
        }
    }

    public NodeCursor nodes() {
        return new ListCursor(nodeList, null, null);
    }

    public EdgeCursor edges() {
        return new ListCursor(edgeList, null, null);
    }

    public int nodeCount() {
        // Only nodes in the list are counted, not removed ones.
        return nodeList.size();
    }

    /** The provider kept under the key, or null. */
    public DataLookup getData(Object key) {
        return data.get(key);
    }

    public void putData(Object key, DataLookup provider) {
        // Replaces any provider already kept under the key.
        data.put(key, provider);
    }

    public void removeData(Object key) {
        data.remove(key);
    }

    public void addGraphListener(GraphListener listener) {
        listeners.add(listener);
    }

    /** Counts the node and edge indices again after a change. */
    void renumber() {
        // Positions follow list order: if the second of three nodes is removed, the third gets
        // index 1.
        if (dirty) {
            dirty = false;
            int i = 0;
            for (ListCell c = nodeList.first; c != null; c = c.next) {
                ((Node) c.value).index = i++;
            }
            i = 0;
            for (ListCell c = edgeList.first; c != null; c = c.next) {
                ((Edge) c.value).index = i++;
            }
        }
    }
}

package app.layout.cycle;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeList;

import java.util.ArrayDeque;
import java.util.HashMap;

/** A path of nodes in order, with the edges that run between its nodes. */
class Chain {
    private final ArrayDeque<Node> nodes = new ArrayDeque<>();
    private final HashMap<Node, Integer> ranks = new HashMap<>();
    private final EdgeList edges = new EdgeList();
    /**
     * These are the ranks of the end nodes: the start node has rank 0, prepended nodes go below 0,
     * appended nodes above.
     */
    private int first;
    private int last;

    Chain(Node start) {
        nodes.add(start);
        ranks.put(start, 0);
    }

    void prepend(Node node) {
        nodes.addFirst(node);
        ranks.put(node, --first);
    }

    void append(Node node) {
        nodes.addLast(node);
        ranks.put(node, ++last);
    }

    /** The nodes from first to last. */
    NodeList nodes() {
        NodeList list = new NodeList();
        list.addAll(nodes);
        return list;
    }

    /** The position of the node, from 0 for the first. */
    int indexOf(Node node) {
        // The front is shifted to 0: after two prepends first is -2, so the start node is at index
        // 2. A node outside the chain throws on unboxing null.
        return ranks.get(node) - first;
    }

    void addEdge(Edge edge) {
        edges.add(edge);
    }

    EdgeList edges() {
        return edges;
    }
}

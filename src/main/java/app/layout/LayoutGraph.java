package app.layout;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.Node;

import java.util.HashMap;

/**
 * A graph with a box per node and a path per edge. Its data providers are the graph's data: the
 * names getDataProvider, getMap and getData all reach the same entries.
 */
public class LayoutGraph extends Graph implements GraphLayout {
    /**
     * Geometry is kept here, not in the nodes and edges; entries stay after a node or edge is
     * removed.
     */
    private final HashMap<Node, Rect> boxes = new HashMap<>();
    private final HashMap<Node, LabelLayout[]> labels = new HashMap<>();
    private final HashMap<Edge, EdgeLayout> paths = new HashMap<>();

    /** The node's box; an empty box at the origin until it is placed. */
    public Rect getBox(Node node) {
        Rect box = boxes.get(node);
        // A missing box is not stored, so reading with getBox never adds an entry.
        return box == null ? new Rect(0, 0, 0, 0) : box;
    }

    /** Gives the node the width and height of the given box; its upper left corner stays. */
    public void setSize(Node node, Rect size) {
        Rect box = getBox(node);
        // Rect is immutable, so the box is replaced: box (10, 20, 5, 5) with size 30 x 40 becomes
        // (10, 20, 30, 40).
        boxes.put(node, new Rect(box.getX(), box.getY(), size.getWidth(), size.getHeight()));
    }

    /** Moves the node's upper left corner to the point. */
    public void setLocation(Node node, Point location) {
        Rect box = getBox(node);
        // Keeps the width and height: (10, 20, 30, 40) moved to (0, 0) becomes (0, 0, 30, 40).
        boxes.put(node, new Rect(location.x, location.y, box.getWidth(), box.getHeight()));
    }

    public Point getCenter(Node node) {
        return new Point(getCenterX(node), getCenterY(node));
    }

    public double getCenterX(Node node) {
        Rect box = getBox(node);
        // Example: box (10, 20, 30, 40) has its centre at (25, 40).
        return box.getX() + box.getWidth() / 2;
    }

    public double getCenterY(Node node) {
        Rect box = getBox(node);
        return box.getY() + box.getHeight() / 2;
    }

    /** The node's label boxes, or null. */
    public LabelLayout[] getLabelLayouts(Node node) {
        return labels.get(node);
    }

    public void setLabelLayouts(Node node, LabelLayout[] layouts) {
        labels.put(node, layouts);
    }

    /** The live path of the edge, also after the edge is removed. */
    public EdgeLayout getEdgeLayout(Edge edge) {
        // Creates and stores an empty path on first request, so even a read adds an entry.
        return paths.computeIfAbsent(edge, e -> new EdgeLayout());
    }

    public BendList getBends(Edge edge) {
        return getEdgeLayout(edge).getBends();
    }

    public EdgeMap getDataProvider(Object key) {
        // Throws ClassCastException when the provider under the key is not an EdgeMap.
        return (EdgeMap) getData(key);
    }

    public void addDataProvider(Object key, EdgeMap provider) {
        // Kept in the graph's data, so getData, getMap and getDataProvider all see it.
        putData(key, provider);
    }

    public void removeDataProvider(Object key) {
        removeData(key);
    }

    public EdgeMap getMap(Object key) {
        return (EdgeMap) getData(key);
    }

    public void setMap(Object key, EdgeMap map) {
        putData(key, map);
    }

    public void removeMap(Object key) {
        removeData(key);
    }
}

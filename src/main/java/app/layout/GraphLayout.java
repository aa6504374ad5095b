package app.layout;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Node;
import app.graph.NodeCursor;

/** The node geometry of a {@link LayoutGraph}, which is the one class that has it. */
public interface GraphLayout {
    NodeCursor nodes();

    Node createNode();

    void removeNode(Node node);

    /**
     * LayoutGraph gives an empty box at the origin for a node not yet placed.
     */
    Rect getBox(Node node);

    LabelLayout[] getLabelLayouts(Node node);

    /**
     * LayoutGraph takes only the width and height of the given box.
     */
    void setSize(Node node, Rect size);

    void setLocation(Node node, Point location);

    Point getCenter(Node node);

    double getCenterX(Node node);

    double getCenterY(Node node);
}

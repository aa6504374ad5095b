package polyline.router;

/**
 * A point of a route at a routing node: an end or a turn. Its position is a range; the route runs
 * through its centre.
 */
class Bend {
    /** The way a route leaves a turn. */
    enum Direction { RIGHT, DOWN, LEFT, UP }

    /**
     * Bend has no equals, so sets, maps and contains checks compare bends by object; a copy counts
     * as another bend.
     */
    private final RoutingNode node;
    private Rectangle position;
    private final Direction direction;
    private boolean fixed;
    private double offset;
    private Bend chained;

    /** The direction is null at an end of a route. */
    Bend(RoutingNode node, Rectangle position, Direction direction) {
        this.node = node;
        this.position = position;
        this.direction = direction;
    }

    Bend(Bend bend) {
        // The copy shares the position object with the original and does not take over the chained
        // link.
        this(bend.node, bend.position, bend.direction);
        fixed = bend.fixed;
        offset = bend.offset;
    }

    RoutingNode getNode() {
        return node;
    }

    Rectangle getPosition() {
        return position;
    }

    void setPosition(Rectangle position) {
        // Replaces the range object; EdgeBendInfo keeps its own PathLayout, so that range is not
        // changed by this.
        this.position = position;
    }

    Direction getDirection() {
        return direction;
    }

    /** A fixed bend is not moved by the search. */
    void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /** The shift of the route from the bend's centre. */
    void setOffset(double offset) {
        this.offset = offset;
    }

    /** Links this bend to the bend before it on its path. */
    void chain(Bend previous) {
        chained = previous;
    }
}

package polyline.router;

/**
 * A step of the search into a cell. Types: 0 straight on, 1 a turn, 2 the first step from the
 * start, 3 the step into the target.
 */
class Link {
    private final byte type;
    private final Cell node;
    private final Segment first;
    private final Segment second;

    /** first is the segment of the step; second the one run just before it, or first for the first step. */
    Link(byte type, Cell node, Segment first, Segment second) {
        // Types do not combine: a first step straight into the target is type 2, and only later
        // steps into it are type 3.
        this.type = type;
        this.node = node;
        this.first = first;
        this.second = second;
    }

    byte getType() {
        return type;
    }

    /** The cell the step leads to. */
    Cell getNode() {
        return node;
    }

    Segment getFirstSegment() {
        return first;
    }

    Segment getSecondSegment() {
        return second;
    }
}

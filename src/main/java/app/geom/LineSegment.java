/*
 * Holds a start point and an end point exactly as given; nothing checks or copies them, so null
 * points are accepted.
 */
package app.geom;

/** A straight line between two points. */
public class LineSegment {
    private final Point start;
    private final Point end;

    public LineSegment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }
}

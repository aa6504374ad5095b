package app.table;

/**
 *  Decides whether a point hits an element.
 */
public interface HitTester {
    /**
     *  Indicates whether the element is considered to be hit at the given coordinates.
     *  @param point
     *  <p>The element to test.</p>
     *  @param x
     *  <p>The x coordinate.</p>
     *  @param y
     *  <p>The y coordinate.</p>
     *  @return
     *  <p>Whether the element is considered to be hit at the given coordinates.</p>
     */
    boolean hitTest(Point2 point, double x, double y);
}

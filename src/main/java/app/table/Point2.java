package app.table;

/**
 * An element placed at a point of a view: what a {@link HitTester} tests and a point renderer draws.
 */
public class Point2 {
    /**
     * Flags that only steer dead branches; they are always false.
     */
    public static final boolean strict = false, abortFlag = false;
}

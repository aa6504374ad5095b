package app.layout;

import app.geom.Point;

import java.util.Collections;

/** Helpers for edge paths. */
public final class PathUtil {
    private PathUtil() {
    }

    /** Reverses the order of the bends and swaps the end points; doing it twice restores the path. */
    public static void reversePath(EdgeLayout layout) {
        Collections.reverse(layout.getBends());
        // The source is kept before it is overwritten, so that the two ends can be swapped.
        Point source = layout.getSourcePoint();
        layout.setSourcePoint(layout.getTargetPoint());
        layout.setTargetPoint(source);
    }
}

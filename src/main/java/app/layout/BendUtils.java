package app.layout;

/** Helpers for the bends of edges. */
public final class BendUtils {
    /**
     * Static helpers only; no instances.
     */
    private BendUtils() {
    }

    /** Removes all bends, so the edge runs straight from end to end. */
    public static void clear(BendList bends) {
        // Changes the list in place, so it also clears the live list of an EdgeLayout.
        bends.clear();
    }
}

package polyline.router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Tells which segments keep the minimal distance, from given segments or from the routes recorded so far. */
class SegmentEvaluator {
    /** The recorded segments by axis and by band of the minimal distance across it. */
    private final HashMap<List<Object>, List<Segment>> recorded = new HashMap<>();
    /**
     * This is also the width of the bands across the axis.
     */
    private final double distance;

    SegmentEvaluator(double distance) {
        this.distance = distance;
    }

    /** Adds a segment of a route that later routes keep their distance from. */
    void record(Segment segment) {
        // Stored only in its own band; the masked check reads that band and both of its
        // neighbours.
        recorded.computeIfAbsent(band(segment, 0), b -> new ArrayList<>()).add(segment);
    }

    /** For each segment, true when it keeps the distance from all the others (itself and nulls among them are skipped). */
    boolean[] evaluate(Segment[] segments, List others) {
        boolean[] clear = new boolean[segments.length];
        for (int i = 0; i < segments.length; i++) {
            clear[i] = isClear(segments[i], others);
        }
        return clear;
    }

    /** For each segment, true when the mask marks it or it keeps the distance from the recorded routes. */
    boolean[] evaluateMasked(Segment[] segments, boolean[] mask) {
        boolean[] clear = new boolean[segments.length];
        for (int i = 0; i < segments.length; i++) {
            // Three bands catch every segment nearer than the distance. At distance 10, y = 19
            // falls in band 1 and y = 27 in band 2, which are adjacent.
            clear[i] = mask != null && mask[i] || segments[i] == null
                || isClear(segments[i], recorded.getOrDefault(band(segments[i], -1), Collections.emptyList()))
                && isClear(segments[i], recorded.getOrDefault(band(segments[i], 0), Collections.emptyList()))
                && isClear(segments[i], recorded.getOrDefault(band(segments[i], 1), Collections.emptyList()));
        }
        return clear;
    }

    /** The key of the band next to the segment's by the given step: its direction and its position across. */
    private List<Object> band(Segment s, int step) {
        // A point counts as horizontal; a slanted segment is filed as vertical by its x1.
        boolean horizontal = s.y1 == s.y2;
        return List.of(horizontal, Math.floor((horizontal ? s.y1 : s.x1) / distance) + step);
    }

    private boolean isClear(Segment segment, List others) {
        for (Object other : others) {
            // Others are matched by identity and must be Segments, or the cast throws.
            if (segment != null && other != null && other != segment && segment.isCloserThan((Segment) other, distance)) {
                return false;
            }
        }
        return true;
    }
}

package polyline.router;

import app.graph.Edge;

/** The sort keys of an edge: a rank and an offset per index. */
class SegmentRecord {
    final Edge edge;
    final int[] ranks;
    final double[] offsets;

    /**
     * The arrays are kept, not copied; SegmentSorter fills one entry in each.
     */
    SegmentRecord(Edge edge, int[] ranks, double[] offsets) {
        this.edge = edge;
        this.ranks = ranks;
        this.offsets = offsets;
    }
}

package polyline.router;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.layout.LayoutGraph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Puts the edges of a request in routing order. At index 0 the rank is the position of the first
 * edge of the edge's group (its own position without a group), so the edges of a group are routed
 * one after another; the offset is the distance between the end centres, so shorter ones go first.
 */
class SegmentSorter {
    void order(EdgeList edges, EdgeMap groups, LayoutGraph graph) {
        ArrayList<SegmentRecord> records = new ArrayList<>();
        HashMap<Object, Integer> firsts = new HashMap<>();
        for (EdgeCursor c = edges.cursor(); c.ok(); c.next()) {
            Edge edge = c.edge();
            // Without a group map, every edge ranks by its own position.
            Object group = groups == null ? null : groups.get(edge);
            // Edges a (group g), b (none) and c (g) rank 0, 1, 0, so c sorts with a, ahead of b.
            int rank = group == null ? records.size() : firsts.computeIfAbsent(group, g -> records.size());
            // Centres at (0, 0) and (30, 40) give 70.
            records.add(new SegmentRecord(edge, new int[] {rank}, new double[] {
                Math.abs(graph.getCenterX(edge.source()) - graph.getCenterX(edge.target()))
                    + Math.abs(graph.getCenterY(edge.source()) - graph.getCenterY(edge.target()))}));
        }
        records.sort(new SegmentIndexComparator(this, 0));
        // The list is refilled in place with every edge it held, now in sorted order.
        edges.clear();
        for (SegmentRecord record : records) {
            edges.add(record.edge);
        }
    }
}

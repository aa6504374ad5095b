/*
 * Checks each comparator of the sweep package by sorting a short list with it and comparing the
 * result to the expected order. Nodes come from node, which gives each one a 2 by 2 box centered
 * on the given point. Items are passed in scrambled order, so a result that matches only the input
 * order fails.
 */
package app.layout.sweep;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LineSegment;
import app.geom.Point;
import app.geom.Rect;
import app.graph.*;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Each ordering sorts a list into the order its comment gives. */
class OrderingTest {
    private final LayoutGraph graph = new LayoutGraph();

    /**
     * The location is set one unit left of and above the wanted center, half of the 2 by 2 size,
     * so the box is centered on (centerX, centerY).
     */
    private Node node(double centerX, double centerY) {
        Node node = graph.createNode();
        graph.setSize(node, new Rect(0, 0, 2, 2));
        graph.setLocation(node, new Point(centerX - 1, centerY - 1));
        return node;
    }

    /**
     * Copies the items into a new list and sorts that list in place with the raw comparator, which
     * takes plain Objects.
     */
    private static List<Object> sorted(Comparator order, Object... items) {
        List<Object> list = new ArrayList<>(Arrays.asList(items));
        list.sort(order);
        return list;
    }

    @Test
    void nodesByCenterXThenY() {
        Node n1 = node(10, 5), n2 = node(0, 9), n3 = node(10, 1);
        // n2 has the smallest center x, 0; n1 and n3 tie at x 10, and y splits them, 1 before 5.
        assertEquals(List.of(n2, n3, n1), sorted(new NodeXYComparator(graph), n1, n2, n3));
    }

    @Test
    void edgesByDistanceOfTheirFarPatchFromTheTarget() {
        Node selected = node(0, 0), n1 = node(0, 0), n2 = node(0, 0), n3 = node(0, 0);
        Edge e1 = graph.createEdge(selected, n1), e2 = graph.createEdge(n2, selected), e3 = graph.createEdge(selected, n3);
        EdgeMap patches = new EdgeMap();
        patches.register(n1, new Patch(true, 9, 0, 100));  // y distance 4
        patches.register(n2, new Patch(false, 3, 0, 100)); // x distance 3
        // With target (0, 5), e3 comes first because its far end n3 has no patch, then e2 at
        // distance 3, then e1 at distance 4.
        DistanceToSelectedComparator order = new DistanceToSelectedComparator(new Point(0, 5), patches);
        // The selected node decides which end of an edge counts as the far one: e2 runs into
        // selected, so its far end is its source n2.
        order.setSelectedNode(selected);
        assertEquals(List.of(e3, e2, e1), sorted(order, e1, e2, e3), "no patch first, then nearest");
    }

    @Test
    void edgesByPatchMidpointOrTerminalCenter() {
        Node vertex = node(0, 0), patched = node(0, 0), source = node(0, 0), other = node(0, 0);
        SweepAlgorithm sweep = new SweepAlgorithm(graph, node(50, 1), node(50, 9));
        // The patch is registered in the sweep's own patch map, so toPatched's far end has a patch
        // when the comparator looks it up.
        SweepAlgorithm.patchesOf(sweep).register(patched, new Patch(false, 7, 2, 8));
        Edge toPatched = graph.createEdge(vertex, patched), toSource = graph.createEdge(source, vertex);
        Edge toOther = graph.createEdge(vertex, other);
        PatchDistanceComparator order = new PatchDistanceComparator(sweep, vertex, source, new Patch(true, 0, 0, 1));
        // The edge from source sorts first, then the edge whose far end has a patch, then toOther,
        // which has neither.
        assertEquals(List.of(toSource, toPatched, toOther), sorted(order, toOther, toPatched, toSource));
    }

    @Test
    void segmentsBySideRanks() {
        Node u = node(0, 0), v = node(0, 0);
        Edge e0 = graph.createEdge(u, v), e1 = graph.createEdge(u, v), e2 = graph.createEdge(v, u);
        // The two rank arrays have three entries each, one for each of the three edges.
        SideAssigner sides = new SideAssigner(new int[] {3, 0, 1}, new int[] {0, 2, 0});
        // up0 runs from y 5 to y 1, down1 from y 0 to y 4, and flat2 stays at y 2; together with
        // the side ranks this gives flat2, down1, up0.
        EdgeSegment up0 = new EdgeSegment(e0, new LineSegment(new Point(0, 5), new Point(0, 1)));
        EdgeSegment down1 = new EdgeSegment(e1, new LineSegment(new Point(0, 0), new Point(0, 4)));
        EdgeSegment flat2 = new EdgeSegment(e2, new LineSegment(new Point(0, 2), new Point(9, 2)));
        assertEquals(List.of(flat2, down1, up0), sorted(new QuadrantComparator(sides), up0, down1, flat2));
    }

    @Test
    void itemsByEventKind() {
        SweepItem none = new SweepItem(SweepEvent.create(null, 1, 0, 0, false, 1, false));
        SweepItem both = new SweepItem(SweepEvent.create(null, 1, 0, 0, true, 1, true));
        SweepItem second = new SweepItem(SweepEvent.create(null, 1, 0, 0, true, 1, false));
        SweepItem first = new SweepItem(SweepEvent.create(null, 1, 0, 0, false, 1, true));
        // Events with both booleans of create true sort first, then those with only the last one
        // true, then only the first, then neither.
        assertEquals(List.of(both, first, second, none), sorted(new KindComparator(null), none, second, both, first));
    }

    @Test
    void entriesByDistanceThenNotPreferredThenHigherWeight() {
        HashMapping distances = new HashMapping();
        distances.set("far", 2.0);
        distances.set("near", 1.0);
        EdgeEntry preferred = new EdgeEntry("far", true, 9), light = new EdgeEntry("far", false, 1);
        EdgeEntry heavy = new EdgeEntry("far", false, 5), near = new EdgeEntry("near", true, 0);
        // near, at distance 1.0, leads although it is preferred with weight 0; among the three at
        // 2.0, entries that are not preferred come first, heavy (5) before light (1).
        assertEquals(List.of(near, heavy, light, preferred),
                     sorted(new TotalDistanceComparator(new EdgeSorter(), distances), preferred, light, heavy, near));
    }

    @Test
    void pointsByQuadrant() {
        Point origin = new Point(0, 0);
        Point right = new Point(5, 0), left = new Point(-5, 0), below = new Point(1, 5), above = new Point(1, -5);
        // Sorts by the quadrant of each point against the origin, so the expected order gives
        // rising quadrant numbers: right, left, below, above.
        Comparator<Object> order = Comparator.comparingInt(p -> new PointPairOrder((Point) p, origin).quadrant());
        assertEquals(List.of(right, left, below, above), sorted(order, above, below, left, right));
        // A point equal to its reference gets quadrant 3, and two points at the same y count as
        // the same row.
        assertEquals(3, new PointPairOrder(origin, origin).quadrant());
        assertTrue(PointPairOrder.sameRowOf(new PointPairOrder(right, left)));
    }
}

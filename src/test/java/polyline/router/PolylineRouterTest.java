/*
 * Tests the polyline router through Config.doLayout and through its ranking, ordering and penalty
 * types. Nodes are placed by their centres, and path() turns an edge's relative end points and
 * bends into absolute points, so the tests can check that segments are axis-parallel, avoid
 * obstacles and keep their distance. Other tests check that data the router adds to the graph is
 * removed afterwards, that grouped edges come back in order, and that the distance penalty runs
 * through a full set of candidates.
 */
package polyline.router;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.HashMapping;
import app.graph.Node;
import app.layout.EdgeLayout;
import app.layout.EdgeLayoutKeys;
import app.layout.LayoutGraph;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PolylineRouterTest {
    /**
     * Not final, because one test replaces it so that node() builds into each fresh graph.
     */
    private LayoutGraph graph = new LayoutGraph();

    /**
     * Places a square node so that its centre, not its corner, lands at (cx, cy).
     */
    private Node node(double cx, double cy, double size) {
        Node n = graph.createNode();
        graph.setSize(n, new Rect(0, 0, size, size));
        graph.setLocation(n, new Point(cx - size / 2, cy - size / 2));
        return n;
    }

    /** The points of the edge's path, from its source to its target. */
    private List<Point> path(Edge e) {
        EdgeLayout l = graph.getEdgeLayout(e);
        List<Point> points = new ArrayList<>();
        // Edge end points are stored relative to node centres, so the centre is added back here.
        points.add(new Point(graph.getCenterX(e.source()) + l.getSourcePoint().x, graph.getCenterY(e.source()) + l.getSourcePoint().y));
        points.addAll(l.getBends());
        points.add(new Point(graph.getCenterX(e.target()) + l.getTargetPoint().x, graph.getCenterY(e.target()) + l.getTargetPoint().y));
        return points;
    }

    /**
     * A Config with only the policy byte set; policy 3 enforces the minimal edge distance and
     * policy 1 does not.
     */
    private static Config config(int policy) {
        Config config = new Config();
        config.getOptions().setPolicy((byte) policy);
        return config;
    }

    @Test
    void routesAroundAnObstacleAndOnlySelectedEdgesInMode2() {
        Node a = node(0, 0, 30), o = node(100, 0, 30), b = node(200, 0, 30);
        Edge e = graph.createEdge(a, b);
        Edge kept = graph.createEdge(o, b);
        // kept is not marked in the "selected" mapping, so in mode 2 its manual bend survives the
        // run.
        graph.getBends(kept).add(new Point(150, 50));
        HashMapping selected = new HashMapping();
        selected.set(e, true);
        graph.addDataProvider("selected", selected);
        Config config = config(1);
        config.setMode((byte) 2);
        config.setDataKey("selected");
        config.doLayout(graph);
        List<Point> route = path(e);
        assertEquals(new Point(0, 0), route.get(0));
        assertEquals(new Point(200, 0), route.get(route.size() - 1));
        for (int i = 1; i < route.size(); i++) {
            Point p = route.get(i - 1), q = route.get(i);
            assertTrue(p.x == q.x || p.y == q.y);
            // The obstacle o is 30×30 around (100, 0), spanning 85 to 115 in x and −15 to 15 in y;
            // a segment crosses it when its extent overlaps that open square.
            boolean crosses = Math.max(p.x, q.x) > 85 && Math.min(p.x, q.x) < 115 && Math.max(p.y, q.y) > -15 && Math.min(p.y, q.y) < 15;
            assertFalse(crosses, "segment " + p + q + " crosses the obstacle");
        }
        assertEquals(List.of(new Point(150, 50)), graph.getBends(kept));
    }

    @Test
    void edgesSharingASourceLayoutShareTheirBend() {
        for (boolean shared : new boolean[] {false, true}) {
            // graph is reassigned so that node() adds to this g, and each pass starts from an
            // empty graph.
            LayoutGraph g = graph = new LayoutGraph();
            Node s = node(0, 0, 30);
            node(100, 0, 30);
            Edge e1 = g.createEdge(s, node(200, 100, 30));
            Edge e2 = g.createEdge(s, node(-200, 100, 30));
            HashMapping layouts = new HashMapping();
            if (shared) {
                Object layout = new Object();
                layouts.set(e1, layout);
                layouts.set(e2, layout);
                g.addDataProvider(EdgeLayoutKeys.SOURCE_LAYOUTS, layouts);
            }
            config(3).doLayout(g);
            // e1 leaves s downward and turns toward its target at (0, 100) in both passes.
            assertEquals(List.of(new Point(0, 100)), g.getBends(e1));
            // Alone, e2 keeps its distance from e1; in the group it runs along e1 and turns at its bend.
            assertEquals(List.of(shared ? new Point(0, 100) : new Point(-200, 0)), g.getBends(e2));
            // The graph's data are as before the run.
            assertNull(g.getData(RouterConstants.GROUP_KEY));
            assertNull(g.getData("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY"));
            assertSame(shared ? layouts : null, g.getData(EdgeLayoutKeys.SOURCE_LAYOUTS));
        }
    }

    @Test
    void parallelEdgesKeepTheMinimalDistanceOnlyWithThePenalty() {
        // Two horizontal edges 300 long lie only 15 apart.
        Edge e1 = graph.createEdge(node(0, 0, 10), node(300, 0, 10));
        Edge e2 = graph.createEdge(node(0, 15, 10), node(300, 15, 10));
        config(1).doLayout(graph);
        assertEquals(List.of(), graph.getBends(e2));
        // Policy 3 keeps e1 straight and moves every horizontal part of e2 to at least 20 from
        // e1's line at y = 0, whereas policy 1 left e2 straight at 15.
        config(3).doLayout(graph);
        assertEquals(List.of(), graph.getBends(e1));
        List<Point> route = path(e2);
        for (int i = 1; i < route.size(); i++) {
            Point p = route.get(i - 1), q = route.get(i);
            assertTrue(p.x == q.x || Math.abs(p.y) >= 20, "segment " + p + q + " is too close to e1");
        }
    }

    @Test
    void candidatesRankByCostThenBendsThenSegments() {
        ArrayList two = new ArrayList(Arrays.asList(1, 2)), four = new ArrayList(Arrays.asList(1, 2, 3, 4));
        // Lower cost decides first (3 beats 5 despite more bends and segments), then fewer bends
        // (1 beats 2), then the shorter list (two beats four); an equal candidate is not better.
        assertTrue(new RouteCandidate(null, 3, 5, false, four).isBetterThan(new RouteCandidate(null, 5, 0, false, two)));
        assertTrue(new RouteCandidate(null, 5, 1, false, four).isBetterThan(new RouteCandidate(null, 5, 2, false, two)));
        assertTrue(new RouteCandidate(null, 5, 1, false, two).isBetterThan(new RouteCandidate(null, 5, 1, false, four)));
        assertFalse(new RouteCandidate(null, 5, 1, false, two).isBetterThan(new RouteCandidate(null, 5, 1, false, two)));
    }

    @Test
    void routingOrderKeepsGroupsTogetherShorterFirst() {
        Node s = node(0, 0, 10);
        Edge e0 = graph.createEdge(s, node(500, 0, 10)), e1 = graph.createEdge(s, node(300, 0, 10));
        Edge e2 = graph.createEdge(s, node(100, 0, 10)), e3 = graph.createEdge(s, node(200, 0, 10));
        HashMapping groups = new HashMapping();
        groups.set(e1, "g");
        groups.set(e3, "g");
        EdgeList edges = new EdgeList();
        edges.addAll(List.of(e0, e1, e2, e3));
        // e0 stays first and e2 last, while group g sits between them with e3 (200 long) ahead of
        // e1 (300 long).
        new SegmentSorter().order(edges, groups, graph);
        assertEquals(List.of(e0, e3, e1, e2), new ArrayList<>(edges));
    }

    @Test
    void targetGroupedEdgesAreBackAfterRouting() {
        Node t = node(200, 0, 30);
        Edge e1 = graph.createEdge(node(0, -100, 30), t), e2 = graph.createEdge(node(0, 100, 30), t);
        HashMapping layouts = new HashMapping();
        layouts.set(e1, "end");
        layouts.set(e2, "end");
        graph.addDataProvider(EdgeLayoutKeys.TARGET_LAYOUTS, layouts);
        // Afterwards the graph lists e1 and then e2 again, t has both as incoming edges, and the
        // mapping is the same object the test added.
        config(3).doLayout(graph);
        List<Edge> edges = new ArrayList<>();
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            edges.add(c.edge());
        }
        assertEquals(List.of(e1, e2), edges);
        assertEquals(2, t.inDegree());
        assertSame(layouts, graph.getData(EdgeLayoutKeys.TARGET_LAYOUTS));
    }

    @Test
    void penaltyBuffersHoldTheReferenceSegment() {
        Edge e = graph.createEdge(node(0, 0, 10), node(300, 0, 10));
        EdgeList edges = new EdgeList();
        edges.add(e);
        RoutingContext context = new RoutingContext(graph, new CostProvider(false, null), config(3), edges);
        MinEdgeDistPenalty penalty = new MinEdgeDistPenalty();
        penalty.allocate(new SearchParams(e, null));
        penalty.loadConfig(context);
        // The cell under (100, 0), on e's straight line, and reference runs 100 from e's source
        // centre to it; every candidate segment below is only 5 long.
        Cell cell = context.cellAt(100, 0);
        Segment reference = new Segment(0, 0, 100, 0);
        // prev sits in that cell with a link carrying reference as both of its segments, a parent
        // with no link, and an empty cache entry.
        PathNode prev = new PathNode(cell, new Link((byte) 0, cell, reference, reference), new PathNode(cell, null, null, 0), 0);
        prev.entry = new CacheEntry();
        // Fifteen open straight segments, each shorter than the reference, fill the buffers exactly.
        Segment[] segments = new Segment[15];
        Link[] links = new Link[15];
        for (int i = 0; i < 15; i++) {
            segments[i] = new Segment(100, 0, 105, 0);
            links[i] = new Link((byte) 0, cell.forward, segments[i], reference);
        }
        double[] costs = new double[15], total = new double[15];
        Arrays.fill(total, Double.MAX_VALUE);
        // The call must finish for all fifteen candidates; an index past the end of the buffers
        // would surface here as an exception.
        assertDoesNotThrow(() -> penalty.penalize(prev, cell.forward, segments, links, costs, total));
    }
}

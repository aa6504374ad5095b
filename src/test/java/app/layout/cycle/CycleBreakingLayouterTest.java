/*
 * Tests of CycleBreakingLayouter on a LayoutGraph. The stage lays out a graph with cycles by
 * reversing edges so the core layouter sees an acyclic graph. It then undoes those changes so that
 * nodes, edges, edge directions and the data providers registered before the layout are as before.
 * The node helper places 30 by 30 nodes by their centre, and inBox checks that port offsets, which
 * are relative to the centre, lie within the box. The third test swaps in a recording core
 * layouter to see the temporary state.
 */
package app.layout.cycle;

import app.algo.CycleChecker;
import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.HashMapping;
import app.graph.Node;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.PortConstraint;
import app.layout.PortConstraintKeys;
import app.layout.PortSpec;
import app.layout.SideKeys;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class CycleBreakingLayouterTest {
    private final LayoutGraph graph = new LayoutGraph();

    private Node node(double cx, double cy) {
        Node n = graph.createNode();
        graph.setSize(n, new Rect(0, 0, 30, 30));
        // The location is the top-left corner, so half the size is subtracted: node(100, 0) has
        // its box at (85, -15).
        graph.setLocation(n, new Point(cx - 15, cy - 15));
        return n;
    }

    private List<Edge> edges() {
        List<Edge> edges = new ArrayList<>();
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            edges.add(c.edge());
        }
        return edges;
    }

    /** True when the offset from a node's centre lies in its box, borders included. */
    private static boolean inBox(Point offset) {
        return Math.abs(offset.x) <= 15 && Math.abs(offset.y) <= 15;
    }

    @Test
    void breaksTwoCyclesAndRestoresTheGraph() {
        // a, b, c form one cycle and d, e a second; f, g, h form a chain with no cycle.
        Node a = node(0, 0), b = node(100, 0), c = node(50, 100), d = node(250, 0), e = node(250, 100);
        Node f = node(0, 200), g = node(100, 200), h = node(200, 200);
        Edge[] edges = {graph.createEdge(a, b), graph.createEdge(b, c), graph.createEdge(c, a), graph.createEdge(c, d),
            graph.createEdge(d, e), graph.createEdge(e, d), graph.createEdge(f, g), graph.createEdge(g, h)};
        // ends[2i] and ends[2i+1] are the source and target that edges[i] was created with.
        Node[] ends = {a, b, b, c, c, a, c, d, d, e, e, d, f, g, g, h};
        HashMapping sides = new HashMapping(), ports = new HashMapping();
        graph.addDataProvider(SideKeys.LEFT_IN, sides);
        // A port constraint provider without entries: the reversed edges keep having none.
        graph.addDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY, ports);
        new CycleBreakingLayouter().doLayout(graph);
        assertEquals(8, graph.nodeCount());
        assertEquals(8, edges().size());
        // The edges afterwards are the very same objects, not replacements.
        assertTrue(edges().containsAll(List.of(edges)));
        for (int i = 0; i < edges.length; i++) {
            assertSame(ends[2 * i], edges[i].source());
            assertSame(ends[2 * i + 1], edges[i].target());
            EdgeLayout layout = graph.getEdgeLayout(edges[i]);
            assertTrue(inBox(layout.getSourcePoint()) && inBox(layout.getTargetPoint()));
        }
        // Providers registered before the layout are the same objects afterwards, and keys with no
        // provider before the layout still have none.
        assertSame(sides, graph.getDataProvider(SideKeys.LEFT_IN));
        assertSame(ports, graph.getDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY));
        assertNull(graph.getDataProvider(SideKeys.RIGHT_IN));
        assertNull(graph.getDataProvider(Layouter.DEFAULT_DATA_KEY));
    }

    @Test
    void acyclicGraphIsOnlyRouted() {
        Edge e = graph.createEdge(node(0, 0), node(200, 100));
        new CycleBreakingLayouter().doLayout(graph);
        // Routed by the core layouter from centre to centre, without the stage's post-processing.
        assertEquals(new Point(0, 0), graph.getEdgeLayout(e).getSourcePoint());
        assertEquals(1, graph.getBends(e).size());
    }

    @Test
    void reversedEdgesSeeRotatedPortsAndSwappedSidesDuringTheCoreLayout() {
        Node a = node(0, 0), b = node(100, 0);
        Edge ab = graph.createEdge(a, b), ba = graph.createEdge(b, a);
        // Both edges get the same single source port constraint.
        PortConstraint[] bottom = {new PortConstraint("source", new PortSpec((byte) 2, false))};
        HashMapping ports = new HashMapping(), left = new HashMapping(), right = new HashMapping();
        ports.set(ab, bottom);
        ports.set(ba, bottom);
        left.set(ab, "left");
        left.set(ba, "left");
        right.set(ab, "right");
        right.set(ba, "right");
        graph.addDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY, ports);
        graph.addDataProvider(SideKeys.LEFT_OUT, left);
        graph.addDataProvider(SideKeys.RIGHT_OUT, right);
        List<String> seen = new ArrayList<>();
        CycleBreakingLayouter stage = new CycleBreakingLayouter();
        // On its first call the recording layouter checks that the graph is acyclic and records,
        // for each edge, whether a is its source, whether its port spec has a first side, and its
        // LEFT_OUT value. On any later call it records the DEFAULT_DATA_KEY flags of both edges.
        stage.setCoreLayouter(new Layouter() {
            public boolean canLayout(LayoutGraph g) {
                return true;
            }

            public void doLayout(LayoutGraph g) {
                if (seen.isEmpty()) {
                    assertFalse(CycleChecker.isCyclic(g));
                    for (Edge e : List.of(ab, ba)) {
                        PortSpec spec = ((PortConstraint[]) g.getDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY).get(e))[0].getSpec();
                        seen.add((e.source() == a) + " " + spec.hasFirstSide() + " " + g.getDataProvider(SideKeys.LEFT_OUT).get(e));
                    }
                } else {
                    seen.add("last: " + g.getDataProvider(Layouter.DEFAULT_DATA_KEY).getBool(ab) + " " + g.getDataProvider(Layouter.DEFAULT_DATA_KEY).getBool(ba));
                }
            }
        });
        stage.doLayout(graph);
        // ba is reversed for the core layout: its port turns to the other side and its sides swap.
        // The last layout routes the edges that were hidden during the core layout: none here.
        assertEquals(List.of("true true left", "true false right", "last: false false"), seen);
        // After the layout, ba's original direction is restored.
        assertSame(b, ba.source());
        assertSame(ports, graph.getDataProvider(PortConstraintKeys.PORT_CONSTRAINTS_KEY));
        assertSame(left, graph.getDataProvider(SideKeys.LEFT_OUT));
        assertSame(right, graph.getDataProvider(SideKeys.RIGHT_OUT));
    }
}

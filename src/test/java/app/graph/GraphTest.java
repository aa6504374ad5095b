/*
 * Tests of the graph package. Cursors stay usable when their current element is removed or hidden.
 * Lists behave as Java collections. Hidden edges drop out of degrees, cursors and lookups until
 * they are shown again. Also covered: in-edge order, edge reversal, dense node and edge indices
 * after removal, the LayoutGraph data-provider aliases over one store, and listener events for
 * removed edges.
 */
package app.graph;

import static org.junit.jupiter.api.Assertions.*;

import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphTest {

    /**
     * The cursor is used up: it is advanced until ok turns false.
     */
    private static List<Object> walk(EdgeCursor c) {
        List<Object> seen = new ArrayList<>();
        for (; c.ok(); c.next()) {
            seen.add(c.edge());
        }
        return seen;
    }

    @Test
    void cursorsSurviveRemovalAndHidingOfTheirItem() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode();
        Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ca = g.createEdge(c, a);
        int seen = 0;
        // Trace: at ab, ab is hidden and bc removed, so next skips to ca; ca is then removed,
        // which gives two visits in all.
        for (EdgeCursor ec = g.edges(); ec.hasNext(); ec.next()) {
            if (ec.current() == ab) {
                g.hideEdge(ab);
                g.removeEdge(bc); // an edge ahead of the cursor is skipped
            } else {
                g.removeEdge(ec.current());
            }
            seen++;
        }
        assertEquals(2, seen);
        // ab was hidden rather than removed, so the graph lists no edges at all.
        assertFalse(g.edges().ok());
        // Each node is removed while the cursor stands on it, and next still advances.
        for (NodeCursor nc = g.nodes(); nc.ok(); nc.next()) {
            g.removeNode(nc.node());
        }
        assertEquals(0, g.nodeCount());

        NodeList list = new NodeList();
        list.add(a);
        list.add(b);
        list.add(c);
        List<Object> kept = new ArrayList<>();
        for (NodeCursor nc = list.nodes(); nc.ok(); nc.next()) {
            if (nc.node() == b) {
                // removeAt takes b out of the list, but the cursor still reports b until next
                // moves it on to c.
                list.removeAt(nc);
            }
            kept.add(nc.node());
        }
        assertEquals(List.of(a, b, c), kept);
        assertEquals(List.of(a, c), new ArrayList<>(list));
        // ca was removed and its source c emptied of edges, so c's out-edge cursor is empty.
        assertEquals(List.of(), walk(ca.source().outEdges()));
    }

    @Test
    void listsAreCollectionsAndEdgeListTakesNull() {
        Graph g = new Graph();
        Edge e = g.createEdge(g.createNode(), g.createNode());
        EdgeList edges = new EdgeList();
        // EdgeList accepts null as an element, and add and append both put the element at the end.
        edges.add(null);
        edges.append(e);
        assertEquals(new HashSet<>(java.util.Arrays.asList(null, e)), new HashSet<>(edges));
        assertEquals(java.util.Arrays.asList(null, e), walk(edges.cursor()));
        assertTrue(edges.remove(null));
        assertEquals(1, edges.size());
        // firstNode on an empty list returns null rather than throwing.
        assertNull(new NodeList().firstNode());
        ItemList items = new ItemList();
        items.appendAll(List.of("x", "y"));
        items.remove("x");
        assertEquals(List.of("y"), new ArrayList<>(items));
    }

    @Test
    void hiddenEdgesLeaveCursorsDegreesAndCountsUntilShown() {
        Graph g = new Graph();
        Node s = g.createNode(), t = g.createNode(), u = g.createNode();
        Edge st = g.createEdge(s, t), su = g.createEdge(s, u), ts = g.createEdge(t, s);
        // Hiding st lowers s's out-degree from 2 to 1 and t's in-degree from 1 to 0; st is then
        // skipped by cursors and lookups.
        g.hideEdge(st);
        assertEquals(1, s.outDegree());
        assertEquals(0, t.inDegree());
        assertEquals(List.of(su, ts), walk(g.edges()));
        assertEquals(u, s.successors().node());
        // ts still joins the two nodes, yet getEdgeTo returns null, so ts from t to s does not
        // count here.
        assertNull(s.getEdgeTo(t));
        g.unhideEdge(st);
        // The second unhide changes nothing that can be observed.
        g.unhideEdge(st);
        // The edge that was shown again is placed after su, not back in its old position.
        assertEquals(List.of(su, st), walk(s.outEdges()));
        // The degree of 3 counts st, su and ts.
        assertEquals(3, s.degree());
        g.removeEdge(su);
        // Unhiding an edge that was removed does not bring it back.
        g.unhideEdge(su);
        assertEquals(List.of(ts, st), walk(s.edges()));
        List<Node> around = new ArrayList<>();
        for (NodeCursor nc = s.neighbors(); nc.ok(); nc.next()) {
            around.add(nc.node());
        }
        // t appears twice, once for each edge between s and t; neighbours are not deduplicated.
        assertEquals(List.of(t, t), around);
    }

    @Test
    void inEdgesKeepInsertionOrderAndReversalMovesTheEdge() {
        Graph g = new Graph();
        Node t = g.createNode(), x = g.createNode(), y = g.createNode(), z = g.createNode();
        Edge xt = g.createEdge(x, t), yt = g.createEdge(y, t), zt = g.createEdge(z, t);
        assertEquals(List.of(xt, yt, zt), walk(t.inEdges()));
        assertEquals(xt, t.getIncoming());
        // Reversal takes yt out of t's in-edges, keeps the order of the rest, and makes yt an
        // out-edge of t.
        g.reverseEdge(yt);
        assertEquals(List.of(xt, zt), walk(t.inEdges()));
        assertSame(t, yt.source());
        assertSame(yt, t.getOutgoing());
        assertSame(y, yt.opposite(t));
    }

    @Test
    void indicesStayDenseAfterRemoval() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode();
        Edge ab = g.createEdge(a, b), bc = g.createEdge(b, c), ca = g.createEdge(c, a);
        // Indices are 0-based and follow creation order.
        assertEquals(2, c.getIndex());
        assertEquals(1, bc.getIndex());
        // Removing b also removes ab and bc, so c's index moves from 2 to 1 and ca's from 2 to 0.
        g.removeNode(b);
        assertEquals(1, c.getIndex());
        assertEquals(0, ca.getIndex());
        assertEquals(List.of(ca), walk(g.edges()));
        // A removed edge still reports the ends it had.
        assertTrue(ab.getSource() == a && ab.getTarget() == b);
    }

    @Test
    void oneDataStoreUnderThreeVocabularies() {
        LayoutGraph g = new LayoutGraph();
        HashMapping map = new HashMapping();
        // A provider added under one method name is found under the others, and removal under
        // either name clears it.
        g.addDataProvider("k", map);
        assertSame(map, g.getMap("k"));
        assertSame(map, g.getData("k"));
        g.putData("j", map);
        assertSame(map, g.getDataProvider("j"));
        g.removeMap("k");
        assertNull(g.getDataProvider("k"));
        g.removeDataProvider("j");
        assertNull(g.getData("j"));

        map.setBool("flag", true);
        map.set("n", 2);
        assertTrue(map.getBool("flag"));
        // The int 2 is read back as the double 2.0.
        assertEquals(2.0, map.getDouble("n"));
        map.set("n", null);
        assertNull(map.get("n"));
        // A null entry reads as null, and getDouble turns it into 0.0.
        assertEquals(0.0, map.getDouble("n"));
    }

    @Test
    void listenersHearEdgeRemovalAndNodesComeBack() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode();
        Edge ab = g.createEdge(a, b), ba = g.createEdge(b, a);
        List<Object> removed = new ArrayList<>();
        g.addGraphListener(ev -> {
            // The listener asserts that every event it hears is an edge removal.
            assertEquals(GraphEvent.EDGE_REMOVED, ev.getType());
            removed.add(ev.getData());
        });
        g.hideEdge(ab);
        // Hiding an edge fires no event.
        assertEquals(List.of(), removed);
        g.removeNode(a);
        // Only ba is reported, because ab was hidden before a was removed.
        assertEquals(List.of(ba), removed);
        assertEquals(1, g.nodeCount());
        g.reInsertNode(a);
        assertEquals(2, g.nodeCount());
        // The node comes back with none of its old edges and takes the next index, 1.
        assertEquals(0, a.degree());
        assertEquals(1, a.getIndex());
    }
}

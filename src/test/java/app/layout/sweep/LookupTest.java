/*
 * Checks lookups that answer a key from a chain of mappings, and the providers that turn a sweep
 * between two nodes into signed edge constraints.
 */
package app.layout.sweep;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Point;
import app.geom.Rect;
import app.graph.*;
import app.layout.EdgeConstraint;
import app.layout.LayoutGraph;
import org.junit.jupiter.api.Test;

/** Lookups and constraint providers. */
class LookupTest {
    private final LayoutGraph graph = new LayoutGraph();
    private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();

    @Test
    void fallbackAndOldNodeIdLookups() {
        BusNodeMapper mapper = new BusNodeMapper();
        mapper.baseLookup = new HashMapping();
        ((HashMapping) mapper.baseLookup).set(b, "base of b");
        HashMapping busNodes = new HashMapping();
        busNodes.set(a, "bus");
        // A key in the bus-node map comes back as the key itself; any other key goes to the
        // mapper's base lookup, and null comes back when neither has it.
        FallbackLookup fallback = new FallbackLookup(mapper, busNodes);
        assertSame(a, fallback.get(a));
        assertEquals("base of b", fallback.get(b));
        assertNull(fallback.get(c));

        HashMapping oldIds = new HashMapping();
        oldIds.set(a, "old a");
        // The old-id map answers where it holds the key; any other node comes back unchanged.
        OldNodeIdLookup oldId = new OldNodeIdLookup(new GraphCopyStage(), oldIds);
        assertEquals("old a", oldId.get(a));
        assertSame(b, oldId.get(b));
    }

    @Test
    void strengthProvidersGiveSignedConstraints() {
        // a has no location set, and b sits at (30, 40); both providers give kind 0 and strengths
        // of equal size and opposite sign, 50 and -50, and 50 is sqrt(30 * 30 + 40 * 40).
        graph.setSize(a, new Rect(0, 0, 10, 10));
        graph.setSize(b, new Rect(0, 0, 10, 10));
        graph.setLocation(b, new Point(30, 40));
        Edge ab = graph.createEdge(a, b);
        SweepAlgorithm sweep = new SweepAlgorithm(graph, a, b);
        EdgeConstraint positive = (EdgeConstraint) new PositiveSoaLookup(sweep).get(ab);
        EdgeConstraint negative = (EdgeConstraint) new NegativeSoaLookup(sweep).get(ab);
        assertEquals(0, positive.kind);
        assertEquals(50, positive.strength, 1e-9);
        assertEquals(0, negative.kind);
        assertEquals(-50, negative.strength, 1e-9);
    }
}

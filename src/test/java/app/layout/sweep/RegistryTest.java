/*
 * Checks the keyed maps that store a value per key of one type and report which keys they accept.
 * It also checks that a LayoutGraph hands such maps back as data providers. EdgeMap keeps the last
 * value stored for a node, and PatchMap finds only the patch object that was registered.
 */
package app.layout.sweep;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.LineSegment;
import app.geom.Point;
import app.graph.*;
import app.layout.LayoutGraph;
import org.junit.jupiter.api.Test;

/** The keyed registries, also as data providers of a graph. */
class RegistryTest {
    private final LayoutGraph graph = new LayoutGraph();
    private final Node a = graph.createNode(), b = graph.createNode();

    @Test
    void nodeKeyedEdgeMapInTheGraphRegistry() {
        EdgeMap patches = new EdgeMap();
        Patch first = new Patch(true, 0, 0, 1), second = new Patch(false, 0, 0, 1);
        patches.register(a, first);
        // A second register for the same node replaces the first value; a node that was never
        // registered gives null.
        patches.register(a, second);
        assertSame(second, patches.get(a));
        assertNull(patches.get(b));
        assertTrue(patches.accepts(a));
        // accepts goes by the key's type: a node is accepted, while an edge between the same nodes
        // is not.
        assertFalse(patches.accepts(graph.createEdge(a, b)));
        // The map stored under "patches" is returned by both getDataProvider and getMap, and a
        // filter stored with putData answers getBool through the graph.
        graph.addDataProvider("patches", patches);
        assertSame(second, graph.getDataProvider("patches").get(a));
        assertSame(second, graph.getMap("patches").get(a));
        graph.putData("bus", new BusNodeFilter(null));
        assertTrue(graph.getDataProvider("bus").getBool(a));
    }

    @Test
    void segmentPatchAndInstanceMaps() {
        LineSegment segment = new LineSegment(new Point(0, 0), new Point(1, 0));
        LayoutMap layouts = new LayoutMap();
        layouts.register(segment, "s");
        assertEquals("s", layouts.get(segment));
        assertTrue(layouts.accepts(segment));
        // A segment is accepted and a point is not.
        assertFalse(layouts.accepts(new Point(0, 0)));

        Patch patch = new Patch(true, 0, 0, 1);
        PatchMap patches = new PatchMap();
        patches.register(patch, "p");
        assertEquals("p", patches.get(patch));
        // A new Patch built with the same arguments is not found; only the registered object is.
        assertNull(patches.get(new Patch(true, 0, 0, 1)));
        assertTrue(patches.accepts(patch));
        assertFalse(patches.accepts(segment));

        NodeInstance instance = new NodeInstance();
        NodeInstanceMap instances = new NodeInstanceMap();
        instances.register(instance, "i");
        assertEquals("i", instances.get(instance));
        assertTrue(instances.accepts(instance));
        // A NodeInstance is accepted, while a graph node is not.
        assertFalse(instances.accepts(a));
    }
}

/*
 * Checks the edge and node filters of the sweep package on the path built by the fields below.
 * Each test builds a filter from a stage or layout owner plus flag maps made by flags, then
 * asserts getBool on the edges, on nodes or on null. The expected results show which map each
 * filter reads for marked edges, selected nodes, border nodes, group members and dummy nodes.
 */
package app.layout.sweep;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.*;
import app.layout.LayoutGraph;
import org.junit.jupiter.api.Test;

/** The edge and node filters, on a path a -> b -> c. */
class FilterTest {
    private final LayoutGraph graph = new LayoutGraph();
    /**
     * JUnit makes a new test instance for each test method, so every test starts with its own
     * graph, nodes and edges.
     */
    private final Node a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
    private final Edge ab = graph.createEdge(a, b), bc = graph.createEdge(b, c);

    /**
     * Maps each given key to Boolean.TRUE; called with no keys it gives an empty map, used below
     * as "none" so that a filter sees no flags.
     */
    static HashMapping flags(Object... keys) {
        HashMapping map = new HashMapping();
        for (Object key : keys) {
            map.set(key, Boolean.TRUE);
        }
        return map;
    }

    @Test
    void selectionStageFilters() {
        // With only a flagged, ab passes through its source a, and bc, with neither end flagged,
        // fails.
        EndpointSelectionFilter endpoints = new EndpointSelectionFilter(new SelectionStage(), flags(a));
        assertTrue(endpoints.getBool(ab));
        assertFalse(endpoints.getBool(bc));
        // Both arguments are null, and the filter is expected to pass the edge rather than fail on
        // the missing map.
        assertTrue(new EndpointSelectionFilter(null, null).getBool(bc), "no selection map: all pass");
        AlwaysTrueFilter always = new AlwaysTrueFilter(new SelectionStage());
        assertTrue(always.getBool(bc));
        assertTrue(always.getBool(null));
    }

    @Test
    void selectionFilterModes() {
        GroupAwareLayout owner = new GroupAwareLayout();
        HashMapping none = flags();
        // The arguments are owner, mode byte and three maps; in mode 2 the first map marks edges,
        // here only ab.
        SelectionFilter marked = new SelectionFilter(owner, (byte) 2, flags(ab), none, none);
        assertTrue(marked.getBool(ab));
        assertFalse(marked.getBool(bc));
        // mode 2 goes on to the border test
        assertFalse(new SelectionFilter(owner, (byte) 2, flags(ab), none, flags(a)).getBool(ab));
        // Mode 4 reads the second map: bc passes with its target c flagged even though its source
        // b is in the third, border map, while ab has no flagged end.
        SelectionFilter selected = new SelectionFilter(owner, (byte) 4, none, flags(c), flags(b));
        assertTrue(selected.getBool(bc), "mode 4 skips the border test");
        assertFalse(selected.getBool(ab));
        // Mode 0 with empty edge and node maps leaves only the border test: ab passes with its
        // target b on the border, and bc fails with its source b there.
        SelectionFilter border = new SelectionFilter(owner, (byte) 0, none, none, flags(b));
        assertTrue(border.getBool(ab));
        assertFalse(border.getBool(bc));
    }

    @Test
    void groupFilterNeedsAnEndInTheGroup() {
        GroupAwareLayout owner = new GroupAwareLayout();
        HashMapping none = flags();
        // The fourth map is the group: ab passes through a, and bc, with no end in it, fails.
        GroupFilter group = new GroupFilter(owner, (byte) 0, none, none, none, flags(a));
        assertTrue(group.getBool(ab));
        assertFalse(group.getBool(bc));
        // a is now also in the third map, so ab fails: mode 0 applies the border test on top of
        // the group test.
        assertFalse(new GroupFilter(owner, (byte) 0, none, none, flags(a), flags(a)).getBool(ab));
        GroupFilter selected = new GroupFilter(owner, (byte) 4, none, flags(b), flags(a, b), flags(a));
        assertTrue(selected.getBool(ab), "mode 4 skips the border test");
        assertFalse(selected.getBool(bc), "selected, but no end in the group");
        // Mode 2 reads the first map, where only bc is marked, so ab fails although a is in the
        // group.
        assertFalse(new GroupFilter(owner, (byte) 2, flags(bc), none, none, flags(a)).getBool(ab));
    }

    @Test
    void partitionFilterDropsEdgesFromDummies() {
        HashMapping none = flags();
        // b is in the third map: ab, which only ends at b, passes, and bc, which starts at b, is
        // dropped.
        PartitionFilter dummies = new PartitionFilter(new PartitionLayout(), (byte) 0, none, none, flags(b));
        assertTrue(dummies.getBool(ab));
        assertFalse(dummies.getBool(bc));
        // In mode 4 ab passes with its source a in the second map even though a is also in the
        // third; bc has no flagged end and fails.
        PartitionFilter selected = new PartitionFilter(new PartitionLayout(), (byte) 4, none, flags(a), flags(a));
        assertTrue(selected.getBool(ab));
        assertFalse(selected.getBool(bc));
    }

    @Test
    void busNodeAndEdgeTypeFilters() {
        // With a freshly built BusLayout, a and c pass and b fails, and get on an edge returns
        // Boolean.FALSE rather than null.
        BusNodeFilter bus = new BusNodeFilter(new BusLayout());
        assertTrue(bus.getBool(a));
        assertFalse(bus.getBool(b));
        assertEquals(Boolean.TRUE, bus.get(c));
        assertEquals(Boolean.FALSE, bus.get(ab));
        // Edges pass, while a node and null both fail.
        EdgeTypeFilter edges = new EdgeTypeFilter(new SideAssigner(null, null));
        assertTrue(edges.getBool(ab));
        assertFalse(edges.getBool(a));
        assertFalse(edges.getBool(null));
    }
}

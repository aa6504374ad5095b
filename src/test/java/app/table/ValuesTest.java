/*
 * Unit tests for three small types: a removal command checked across apply, undo and a second
 * apply, a cubic polynomial evaluated at two points, and path candidates whose natural order sorts
 * by cost and then puts non-backward candidates before backward ones.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Graph;
import app.graph.Node;
import app.graph.NodeCursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class ValuesTest {
    @Test
    void removeNodeCommandUndoesAndRedoesANodeRemoval() {
        Graph graph = new Graph();
        graph.createNode();
        Node node = graph.createNode();
        Command command = new RemoveNodeCommand(graph, node);
        command.apply();
        assertFalse(contains(graph, node));
        command.undo();
        assertTrue(contains(graph, node));
        assertEquals(2, graph.nodeCount());
        command.apply();
        assertEquals(1, graph.nodeCount());
    }

    /**
     * Scans the graph's node cursor and compares by identity, so it finds the exact instance the
     * command removed and put back, not merely an equal node.
     */
    static boolean contains(Graph graph, Node node) {
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) if (c.node() == node) return true;
        return false;
    }

    @Test
    void cubicPolynomialEvaluates() {
        // The coefficients act as a + b·x + c·x² + d·x³: at x = 2 that is 1 + 4 + 12 + 32 = 49,
        // and at x = 0 only the constant 1 remains.
        assertEquals(49f, new CubicPolynomial(1, 2, 3, 4).evaluate(2));
        assertEquals(1f, new CubicPolynomial(1, 2, 3, 4).evaluate(0));
    }

    @Test
    void pathCandidatesOrderByCostThenForwardFirst() {
        Node target = new Graph().createNode();
        PathCandidate far = new PathCandidate(3, target, false, 0, 0);
        PathCandidate back = new PathCandidate(1, target, true, 0, 0);
        PathCandidate ahead = new PathCandidate(1, target, false, 5, 5);
        List list = new ArrayList(List.of(far, back, ahead));
        Collections.sort(list);
        assertEquals(List.of(ahead, back, far), list);
        // Equal cost and direction compare as 0 despite a null target and different trailing
        // values, so the order reads only those two fields.
        assertEquals(0, ahead.compareTo(new PathCandidate(1, null, false, 0, 0)));
    }
}

/*
 * Tests ConnectorBuilder, which adds one dummy node for each label box that lies outside its
 * node's box plus a margin. build returns the same NodeList each time and swaps in fresh dummies
 * for the previous build's instead of adding more. reset removes the dummies from the graph and
 * empties the list, and a second reset changes nothing.
 */
package app.layout.sweep;

import static org.junit.jupiter.api.Assertions.*;

import app.geom.Rect;
import app.graph.*;
import app.layout.LabelLayout;
import app.layout.LayoutGraph;
import org.junit.jupiter.api.Test;

/** Dummy nodes for label boxes that stick out of their node. */
class ConnectorBuilderTest {

    @Test
    void oneDummyPerLabelOutsideItsNodeAndResetRemovesThem() {
        LayoutGraph graph = new LayoutGraph();
        Node node = graph.createNode();
        graph.setSize(node, new Rect(0, 0, 10, 10));
        // With the node at 0,0,10,10 and a margin of 3, boxes within -3 to 13 count as inside. The
        // second label spans x -2 to 3, while the third starts at x 20, past 13.
        graph.setLabelLayouts(node, new LabelLayout[] {
              new LabelLayout(new Rect(2, 2, 4, 4)),    // inside
              new LabelLayout(new Rect(-2, 1, 5, 5)),   // inside the margin of 3
              new LabelLayout(new Rect(20, 0, 6, 4))}); // outside
        graph.createNode(); // no labels
        ConnectorBuilder builder = new ConnectorBuilder(graph, null);

        NodeList dummies = builder.build();
        assertEquals(1, dummies.size());
        // The dummy's box copies the outside label's rectangle exactly.
        Rect box = graph.getBox(dummies.firstNode());
        assertEquals(20, box.getX());
        assertEquals(0, box.getY());
        assertEquals(6, box.getWidth());
        assertEquals(4, box.getHeight());
        // The count is the two original nodes plus one dummy.
        assertEquals(3, graph.nodeCount());

        assertSame(dummies, builder.build());
        assertEquals(1, dummies.size());
        assertEquals(3, graph.nodeCount(), "the first build's dummy is gone");

        builder.reset();
        assertTrue(dummies.isEmpty());
        // Only the dummy is removed; the two original nodes stay.
        assertEquals(2, graph.nodeCount());
        builder.reset();
        assertEquals(2, graph.nodeCount());
    }
}

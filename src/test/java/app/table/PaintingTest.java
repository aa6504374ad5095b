/*
 * Checks painting helpers: RectPainter drawing a rectangle outline and reporting its bounds, the
 * renderers that DefaultNodeFactory makes, NodeQueue drawing nodes in turns, ReverseIterator, and
 * RenderHost passing draws on to its own overloads.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Graph;
import app.graph.Node;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.jupiter.api.Test;

class PaintingTest {
    @Test
    void rectPainterPaintsAndBoundsTheRectangle() {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        // The 10 by 5 rectangle at (2, 3) gives bounds (2, 3, 11, 6), one pixel more each way,
        // because the outline covers pixels 2 to 12 and 3 to 8; getRGB returns -1 for opaque
        // white.
        Rectangle2D rect = new Rectangle2D.Double(2, 3, 10, 5);
        Drawable painter = new RectPainter(new GraphPainter(), rect);
        painter.paint(g);
        assertEquals(new Rectangle(2, 3, 11, 6), painter.getBounds());
        assertEquals(-1, image.getRGB(2, 3));
        assertEquals(-1, image.getRGB(12, 8));
        assertNotEquals(-1, image.getRGB(5, 5), "only the outline");
        // getBounds follows later changes to the same rectangle object: 4 by 4 at the origin gives
        // 5 by 5.
        rect.setRect(0, 0, 4, 4);
        assertEquals(new Rectangle(0, 0, 5, 5), painter.getBounds());
    }

    @Test
    void defaultNodeFactoryHandsOutRenderers() {
        NodeFactory factory = new DefaultNodeFactory();
        Geometry geometry = new Geometry();
        BoxRenderer box = (BoxRenderer) factory.createRenderer(geometry);
        assertSame(geometry, box.geometry);
        // createRenderer makes a new BoxRenderer on each call, while defaultRenderer returns the
        // same RenderCache each time.
        assertNotSame(box, factory.createRenderer(geometry));
        assertTrue(factory.createPairRenderer(geometry, geometry) instanceof PairRenderer);
        assertTrue(factory.createPointRenderer(new RealizedNode()) instanceof PointRenderer);
        assertTrue(factory.defaultRenderer() instanceof RenderCache);
        assertSame(factory.defaultRenderer(), factory.defaultRenderer());
    }

    @Test
    void nodeQueueDrawsInTurnsUntilAllAreDrawn() {
        Graph graph = new Graph();
        List nodes = new ArrayList(List.of(graph.createNode(), graph.createNode(), graph.createNode()));
        NodeCollection collection = new NodeCollection() {
            void draw(Node node) {
                super.draw(node);
                // After the second node is drawn, the override puts it in pending, so work is
                // pending from then on.
                if (drawn.size() == 2) pending.add(node);
            }
        };
        Drainable queue = new NodeQueue(collection, (ArrayList) nodes);
        // The first call draws two nodes and reports false; the next still reports false while
        // pending holds a node, and once pending is cleared all three are drawn and the queue
        // reports true.
        assertFalse(queue.isDrained());
        assertEquals(nodes.subList(0, 2), collection.drawn);
        assertFalse(queue.isDrained(), "waits while work is pending");
        collection.pending.clear();
        assertTrue(queue.isDrained());
        assertEquals(nodes, collection.drawn);
        // A queue with no nodes is drained at once.
        assertTrue(new NodeQueue(collection, new ArrayList()).isDrained());
    }

    @Test
    void reverseIteratorWalksBack() {
        // Starts at the last element; remove throws UnsupportedOperationException.
        Iterator it = new ReverseIterator(new ArrayList(List.of("a", "b")));
        assertEquals("b", it.next());
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    void renderHostDrawsThroughItsRenderer() {
        List calls = new ArrayList();
        RenderHost host = new RenderHost() {
            void draw(Graphics2D g, int state, Geometry geometry) { calls.add(geometry); }
            void draw(Graphics2D g, int state, Point2 point) { calls.add(state); }
        };
        Geometry geometry = new Geometry();
        // Calls through host.renderer reach the host's overridden draw overloads, which log the
        // geometry or the state.
        host.renderer.draw(null, 1, geometry);
        host.renderer.draw(null, 2, new Point2());
        assertEquals(List.of(geometry, 2), calls);
    }
}

/*
 * Checks small listener classes. EdgeTracker drops its edge once that edge is removed, and
 * SelectionChangeListener passes a settled index to its view and then detaches.
 * PercentFormatListener writes a zoom value as percent text, and ElementManager's initializer adds
 * the standard elements.
 */
package app.table;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import java.beans.PropertyChangeEvent;
import org.junit.jupiter.api.Test;

class ListenersTest {
    @Test
    void removedEdgeReachesItsTracker() {
        Graph graph = new Graph();
        Node a = graph.createNode(), b = graph.createNode();
        Edge tracked = graph.createEdge(a, b), other = graph.createEdge(b, a);
        EdgeTracker tracker = new EdgeTracker(graph, tracked);
        // Hiding the tracked edge or removing another edge leaves tracker.edge set; removing node
        // a takes the tracked edge with it and clears the field.
        graph.hideEdge(tracked);
        graph.removeEdge(other);
        assertSame(tracked, tracker.edge, "hidden is not removed; another edge is not this one");
        graph.unhideEdge(tracked);
        graph.removeNode(a);
        assertNull(tracker.edge);
    }

    @Test
    void selectionChangeReachesTheViewOnceSettled() {
        SelectionView view = new SelectionView();
        SelectionModel model = SelectionView.getModel(view);
        model.setAdjusting(true);
        model.addChangeListener(new SelectionChangeListener(view));
        // While the model is adjusting, the view keeps -1; once adjusting ends, the view shows 3
        // and the listener has removed itself.
        model.setSelectedIndex(3);
        assertEquals(-1, view.shownIndex);
        model.setAdjusting(false);
        assertEquals(3, view.shownIndex);
        assertEquals(0, model.getChangeListeners().length);
    }

    @Test
    void anotherModelSettlingDoesNotUpdateTheView() {
        SelectionView view = new SelectionView();
        SelectionModel other = new SelectionModel();
        // A listener on a model that is not the view's own leaves the view at -1, yet still
        // removes itself.
        other.addChangeListener(new SelectionChangeListener(view));
        other.setSelectedIndex(1);
        assertEquals(-1, view.shownIndex);
        assertEquals(0, other.getChangeListeners().length);
    }

    @Test
    void zoomShowsAsPercentText() {
        ZoomControl zoom = new ZoomControl();
        PercentFormatListener listener = new PercentFormatListener(zoom);
        // 125 becomes "12.5%" and 1000L becomes "100.0%", so the value is divided by 10 and shown
        // with one decimal, from a Long as well as an Integer.
        listener.propertyChange(new PropertyChangeEvent(this, "zoom", null, 125));
        assertEquals("12.5%", ZoomControl.getZoomBox(zoom).getSelectedItem());
        listener.propertyChange(new PropertyChangeEvent(this, "zoom", null, 1000L));
        assertEquals("100.0%", ZoomControl.getZoomBox(zoom).getSelectedItem());
    }

    @Test
    void elementManagerAddsTheStandardElements() {
        CanvasView view = new CanvasView();
        ElementManager manager = new ElementManager(view);
        // initialize reports true, puts a HandlesElement first and a LabelElement bound to this
        // view second.
        assertTrue(manager.initializer.initialize());
        assertTrue(manager.elements.get(0) instanceof HandlesElement);
        assertSame(view, ((LabelElement) manager.elements.get(1)).view);
    }
}

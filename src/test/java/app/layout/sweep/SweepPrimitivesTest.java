/*
 * Checks the small parts the sweep is built from: how SweepEvent.create orders an interval's ends
 * and derives its kind and selection, how SweepEntry orders in a TreeSet, how ListNode links are
 * set by hand, first-insertion order in OrderedIndex, and the defaults that
 * ToleranceSettings.reset restores.
 */
package app.layout.sweep;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** Sweep events, entries, list nodes, the ordered index and the tolerances. */
class SweepPrimitivesTest {

    @Test
    void createdEventsHaveLowBelowHighAndTheKindOfTheirInclusiveEnds() {
        Object item = new Object();
        // Expected: low 4 below high 10, origin 1, halfWidth 2 and a NaN value, with lead and
        // trail spanning the whole double range because this seven-argument form sets neither.
        SweepEvent swapped = SweepEvent.create(item, 4, 1, 10, true, 4, false);
        assertEquals(4, SweepEvent.peekLow(swapped));
        assertEquals(10, SweepEvent.peekHigh(swapped));
        assertEquals(SweepEvent.KIND_FIRST, swapped.getKind(), "only the high end (top) is inclusive");
        assertEquals(2, swapped.halfWidth);
        assertEquals(1, SweepEvent.peekOrigin(swapped));
        assertTrue(Double.isNaN(swapped.getValue()));
        assertTrue(swapped.isSelected());
        assertEquals(-Double.MAX_VALUE, swapped.getLead());
        assertEquals(Double.MAX_VALUE, swapped.getTrail());
        assertSame(item, swapped.getItem());

        // The nine-argument form also takes the lead and trail, here 2 and 3.
        SweepEvent straight = SweepEvent.create(item, 4, 1, 4, true, 10, false, 2, 3);
        assertEquals(4, SweepEvent.peekLow(straight));
        assertEquals(SweepEvent.KIND_SECOND, SweepEvent.peekKind(straight), "only the low end is inclusive");
        assertEquals(2, straight.getLead());
        assertEquals(3, straight.getTrail());
        // Both of these events are expected to be unselected, and the second has neither end
        // inclusive.
        assertFalse(SweepEvent.create(item, 0, 0, 3, true, 3, true).isSelected());
        assertFalse(SweepEvent.create(item, 0, 0, 5, false, 3, false).isSelected());
        assertEquals(SweepEvent.KIND_NONE, SweepEvent.create(item, 0, 0, 5, false, 3, false).getKind());
    }

    @Test
    void entriesOrderByCoordinateOnly() {
        TreeSet<SweepEntry> set = new TreeSet<>();
        // Entries compare only by coordinate, so the TreeSet takes (3, 9) as a duplicate of (3, 1)
        // and keeps the first; toString prints both fields as doubles.
        set.add(new SweepEntry(3, 1, null));
        set.add(new SweepEntry(1, 2, null));
        set.add(new SweepEntry(3, 9, null));
        set.add(new SweepEntry(2, 0, null));
        List<Double> coordinates = new ArrayList<>();
        set.forEach(e -> coordinates.add(e.coordinate));
        assertEquals(List.of(1.0, 2.0, 3.0), coordinates);
        assertEquals(1, set.last().value, "an equal coordinate does not go in twice");
        assertEquals("SweepEntry{coordinate=2.0, value=0.0}", set.higher(set.first()).toString());
    }

    @Test
    void listNodesLinkOneDirectionAtATime() {
        // setNext sets only the forward link and returns its second argument, so prevOf(b) stays
        // null until setPrev is called.
        ListNode a = new ListNode(new SweepList(), 1, "a"), b = new ListNode(null, 2, "b");
        assertNull(ListNode.nextOf(a));
        assertSame(b, ListNode.setNext(a, b));
        assertNull(ListNode.prevOf(b));
        ListNode.setPrev(b, a);
        assertSame(a, ListNode.prevOf(ListNode.nextOf(a)));
        assertEquals(2, ListNode.keyOf(b));
        assertEquals("b", ListNode.valueOf(b));
    }

    @Test
    void orderedIndexKeepsFirstInsertionOrder() {
        OrderedIndex index = new OrderedIndex();
        index.add("x");
        index.add("y");
        index.add("z");
        // Adding x again neither duplicates it nor moves it behind z, and removing an absent key
        // changes nothing.
        index.add("x");
        index.remove("y");
        index.remove("absent");
        List<Object> seen = new ArrayList<>();
        // The iterator is empty after clear.
        index.iterator().forEachRemaining(seen::add);
        assertEquals(List.of("x", "z"), seen);
        index.clear();
        assertTrue(index.isEmpty());
        assertFalse(index.iterator().hasNext());
    }

    @Test
    void toleranceResetKeepsTheStartPoint() {
        ToleranceSettings settings = new ToleranceSettings(3, 4);
        // reset puts the tolerance, steps, step factor and residual back to their defaults but
        // keeps the start point given to the constructor.
        settings.tolerance = 5;
        settings.maxStep = 7;
        settings.reset();
        assertEquals(3, settings.startX);
        assertEquals(4, settings.startY);
        assertEquals(1e-6, settings.tolerance);
        assertEquals(1e-6, settings.maxStep);
        assertEquals(0, settings.minStep);
        assertEquals(0.1, settings.stepFactor);
        assertEquals(1e-6, settings.residual);
    }
}

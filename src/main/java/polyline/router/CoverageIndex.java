package polyline.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The steps that the routes of one scope (an edge group) have taken, by the points they join.
 * Kind true holds straight steps, kind false the others. A step found here is covered: running
 * along a route of its own group costs no distance penalty.
 */
class CoverageIndex {
    private final HashMap<Object, List> straight = new HashMap<>();
    private final HashMap<Object, List> other = new HashMap<>();

    /** The keys of the given kind. */
    Collection getEntries(boolean kind) {
        return (kind ? straight : other).keySet();
    }

    /** The segments recorded under the key; empty when none. */
    List find(Object key) {
        // The key must come from createKey. Arrays.asList boxes kind with Boolean.valueOf, which
        // gives Boolean.TRUE itself, so this identity test holds.
        List found = (((List) key).get(4) == Boolean.TRUE ? straight : other).get(key);
        return found == null ? Collections.emptyList() : found;
    }

    Object createKey(Cell from, Cell to, Segment segment, boolean kind) {
        // The segment does not go into the key, but the direction does. A step from (0,0) to
        // (10,0) has the key [0.0, 0.0, 10.0, 0.0, true]; the reverse step has another key.
        return Arrays.asList(from.x, from.y, to.x, to.y, kind);
    }

    /**
     * A step added twice under one key keeps both segments.
     */
    void add(Cell from, Cell to, Segment segment, boolean kind) {
        (kind ? straight : other).computeIfAbsent(createKey(from, to, segment, kind), k -> new ArrayList()).add(segment);
    }
}

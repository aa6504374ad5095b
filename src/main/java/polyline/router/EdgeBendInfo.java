package polyline.router;

import java.util.HashMap;

/** The path of a routed edge, with the range of each of its bends. */
class EdgeBendInfo {
    final BendPath bends = new BendPath();
    /**
     * Keyed by bend object, so a bend used twice in the path keeps only its last range.
     */
    final HashMap<Bend, PathLayout> layouts = new HashMap<>();

    PathLayout getLayout(Bend bend) {
        return layouts.get(bend);
    }
}

package polyline.router;

import app.graph.TreeQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of splitting a bundle of paths that start alike. At the bend index, paths whose bends
 * lie within the tolerance of each other share that bend: they take one position, and each such
 * bundle of two or more paths goes on to the next index; a path alone has split off.
 */
class SplitStep {
    private final List layouts;
    private final int index;
    private final SplitCosts costs;

    /** The layouts are EdgeBendInfo objects. */
    SplitStep(List layouts, int index, SplitCosts costs) {
        this.layouts = layouts;
        this.index = index;
        this.costs = costs;
    }

    /** Aligns the shared bends at the index and returns the steps for the next index. */
    TreeQueue split() {
        TreeQueue next = new TreeQueue();
        ArrayList rest = new ArrayList(layouts);
        while (!rest.isEmpty()) {
            EdgeBendInfo head = (EdgeBendInfo) rest.remove(0);
            BendPath first = head.bends;
            // The head is already removed, so a path too short for the index drops out in no
            // bundle.
            if (first.size() <= index) {
                continue;
            }
            Rectangle shared = first.get(index).getPosition();
            ArrayList bundle = new ArrayList();
            // The loop runs backwards, so removing an item does not shift the ones not yet seen.
            for (int i = rest.size() - 1; i >= 0; i--) {
                BendPath path = ((EdgeBendInfo) rest.get(i)).bends;
                if (path.size() > index && near(path.get(index).getPosition(), shared)) {
                    // Each match takes the head's own rectangle. All paths compare with the head,
                    // so at tolerance 5, centres 0, 4, 8 do not chain: 4 joins 0, but 8 does not.
                    path.get(index).setPosition(shared);
                    bundle.add(rest.remove(i));
                }
            }
            if (!bundle.isEmpty()) {
                bundle.add(0, head);
                // Only bundles of two or more go on, with the head first.
                next.add(new SplitStep(bundle, index + 1, costs));
            }
        }
        return next;
    }

    private boolean near(Rectangle a, Rectangle b) {
        return Math.abs(a.getCenter().x - b.getCenter().x) <= costs.tolerance
            && Math.abs(a.getCenter().y - b.getCenter().y) <= costs.tolerance;
    }
}

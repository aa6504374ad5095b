/*
 * Turns the node boxes of the layout graph into a search grid. The constructor gathers, from every
 * node, its centre and the lines one margin outside its box, fills the gaps at the spacing, and
 * makes two cells at each grid point, one per axis, chained to their neighbours on that axis and
 * paired with each other. A cell is owned by each node whose box, widened by half the margin,
 * covers its point. The segments of edges that keep their paths are then recorded in the
 * evaluator, so searches must come after construction. cellAt and rangeOf map points back onto the
 * grid.
 */
package polyline.router;

import app.geom.Point;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.RoutingGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * Plain stand-in for the context of a routing run: a coarse grid of search cells around the nodes,
 * the metrics, the edges to route and the search caches of their routes. Grid lines run through
 * every node centre, at the margin around every node box, and at the spacing in between.
 */
class RoutingContext extends RouterContext {
    static final double SPACING = 10;
    static final double MARGIN = 10;

    private final Config router;
    private final Metrics metrics;
    private final EdgeList edges;
    private final HashMap<Object, CacheEntry> entries = new HashMap<>();
    /**
     * Sorted ascending without duplicates, because they come from TreeSets; nearest relies on this
     * for its binary search.
     */
    final double[] xs;
    final double[] ys;
    private final Cell[] cells;
    final SegmentEvaluator evaluator;

    RoutingContext(LayoutGraph graph, CostProvider costs, Config router, EdgeList edges) {
        super(graph, costs);
        this.router = router;
        this.edges = edges;
        // Built before the evaluator, which takes its minimal distance from the metrics.
        metrics = new Metrics(router.getOptions());
        evaluator = new SegmentEvaluator(metrics.getMinimalDistance());
        TreeSet<Double> xset = new TreeSet<>();
        TreeSet<Double> yset = new TreeSet<>();
        ArrayList<Node> nodes = new ArrayList<>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Rect box = graph.getBox(c.node());
            nodes.add(c.node());
            xset.addAll(Arrays.asList(box.getX() - MARGIN, graph.getCenterX(c.node()), box.getX() + box.getWidth() + MARGIN));
            yset.addAll(Arrays.asList(box.getY() - MARGIN, graph.getCenterY(c.node()), box.getY() + box.getHeight() + MARGIN));
        }
        // For lines from 90 to 150 and a spacing of 10, fill adds every multiple of 10 from 80 to
        // 160.
        fill(xset);
        fill(yset);
        xs = xset.stream().mapToDouble(Double::doubleValue).toArray();
        ys = yset.stream().mapToDouble(Double::doubleValue).toArray();
        // Two slots per grid point: the cell of axis 0 at index(column, row) and the cell of axis
        // 1 right after it.
        cells = new Cell[xs.length * ys.length * 2];
        for (int row = 0; row < ys.length; row++) {
            for (int column = 0; column < xs.length; column++) {
                List owners = new ArrayList();
                List sources = new ArrayList();
                List targets = new ArrayList();
                for (Node node : nodes) {
                    Rect box = graph.getBox(node);
                    if (Math.abs(xs[column] - graph.getCenterX(node)) < box.getWidth() / 2 + MARGIN / 2
                        && Math.abs(ys[row] - graph.getCenterY(node)) < box.getHeight() / 2 + MARGIN / 2) {
                        owners.add(node);
                        // Degrees count every edge of the graph, not only the routed ones.
                        if (node.outDegree() > 0) {
                            sources.add(node);
                        }
                        if (node.inDegree() > 0) {
                            targets.add(node);
                        }
                    }
                }
                for (int axis = 0; axis < 2; axis++) {
                    // Both cells of a point share the same owners, sources and targets lists.
                    Cell cell = new Cell(index(column, row) + axis, axis, xs[column], ys[row], owners, evaluator);
                    cell.setProperty(NodeKeys.SOURCE_TARGETS, sources);
                    cell.setProperty(NodeKeys.TARGET_SOURCES, targets);
                    cells[cell.index] = cell;
                }
                // The pairing lets a search turn by switching to the other axis at the same point.
                cells[index(column, row)].other = cells[index(column, row) + 1];
                cells[index(column, row) + 1].other = cells[index(column, row)];
            }
        }
        // Chained in a second pass, since each link needs both neighbouring cells to exist. Cells
        // on the outer lines keep a null forward or backward.
        for (int row = 0; row < ys.length; row++) {
            for (int column = 0; column < xs.length; column++) {
                if (column + 1 < xs.length) {
                    cell(column, row, 0).forward = cell(column + 1, row, 0);
                    cell(column + 1, row, 0).backward = cell(column, row, 0);
                }
                if (row + 1 < ys.length) {
                    cell(column, row, 1).forward = cell(column, row + 1, 1);
                    cell(column, row + 1, 1).backward = cell(column, row, 1);
                }
            }
        }
        recordFixedPaths(graph);
    }

    /** Adds lines at the spacing over the range of the given lines, one spacing beyond each side. */
    private static void fill(TreeSet<Double> lines) {
        if (!lines.isEmpty()) {
            // The loop runs from one spacing below the first line to one spacing above the last.
            long last = (long) Math.ceil(lines.last() / SPACING) + 1;
            for (long k = (long) Math.floor(lines.first() / SPACING) - 1; k <= last; k++) {
                lines.add(k * SPACING);
            }
        }
    }

    /** The paths of the edges that are not routed stay; the new routes keep their distance from them. */
    private void recordFixedPaths(LayoutGraph graph) {
        RoutingGraph view = new RoutingGraph(graph);
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            Edge edge = c.edge();
            // isFixed is true only when the provider was made for selected edges only, so outside
            // mode 2 nothing is recorded here.
            if (getCostProvider().isFixed(edge, null)) {
                ArrayList<Point> points = new ArrayList<>();
                points.add(view.getSourcePoint(edge));
                points.addAll(graph.getBends(edge));
                points.add(view.getTargetPoint(edge));
                // n points give n - 1 segments, from the source point through the bends to the
                // target point.
                for (int i = 1; i < points.size(); i++) {
                    evaluator.record(new Segment(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y));
                }
            }
        }
    }

    Metrics getMetrics() {
        return metrics;
    }

    /** A new cursor over the edges of the run. */
    EdgeCursor getEdgeCursor() {
        // Each call gets its own cursor, so callers do not move each other's position.
        return edges.cursor();
    }

    /** The search caches by edge. */
    HashMap<Object, CacheEntry> getEntries() {
        // Shared across searches: PathSearch puts an entry for its edge and removes it when it is
        // done.
        return entries;
    }

    Config getRouter() {
        return router;
    }

    private int index(int column, int row) {
        return (row * xs.length + column) * 2;
    }

    Cell cell(int column, int row, int axis) {
        return cells[index(column, row) + axis];
    }

    /** The horizontal cell of the grid point nearest to the point. */
    Cell cellAt(double x, double y) {
        return cell(nearest(xs, x), nearest(ys, y), 0);
    }

    /** The range of the grid point: halfway to the neighbouring lines. */
    Rectangle rangeOf(Cell cell) {
        int column = nearest(xs, cell.x);
        int row = nearest(ys, cell.y);
        double left = column > 0 ? (xs[column - 1] + cell.x) / 2 : cell.x;
        double right = column + 1 < xs.length ? (xs[column + 1] + cell.x) / 2 : cell.x;
        double top = row > 0 ? (ys[row - 1] + cell.y) / 2 : cell.y;
        double bottom = row + 1 < ys.length ? (ys[row + 1] + cell.y) / 2 : cell.y;
        return new Rectangle(left, top, right - left, bottom - top);
    }

    private static int nearest(double[] lines, double value) {
        int i = Arrays.binarySearch(lines, value);
        if (i >= 0) {
            return i;
        }
        i = -i - 1;
        return i == 0 || i < lines.length && lines[i] - value < value - lines[i - 1] ? Math.min(i, lines.length - 1) : i - 1;
    }
}

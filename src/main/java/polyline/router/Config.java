package polyline.router;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.EdgeMap;
import app.graph.ItemList;
import app.layout.LayoutGraph;
import app.layout.Layouter;
import app.layout.RoutingGraph;

import java.util.HashMap;

/**
 * Plain stand-in for the polyline edge router: it routes edges orthogonally around the nodes by a
 * search over a grid of cells ({@link PathSearch}), driven by {@link BaseRouter} with the extension
 * EdgeLayoutRouter and the cost component MinEdgeDistPenalty. Nodes are not moved. Mode 0 routes
 * every edge; mode 2 only the edges that the data provider under the data key selects, and the
 * other edges keep their paths.
 */
public class Config implements Layouter {
    /** Prints what the cost components report. */
    public static boolean DEBUG;

    private final Options options = new Options();
    private byte mode;
    private Object dataKey = Layouter.DEFAULT_DATA_KEY;
    private final HashMap<Object, CoverageIndex> coverage = new HashMap<>();
    private final CoverageIndex unscoped = new CoverageIndex();

    public Options getOptions() {
        return options;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setDataKey(Object dataKey) {
        this.dataKey = dataKey;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    /** Routes the edges; each gets a path from the centre of its source to the centre of its target. */
    public void doLayout(LayoutGraph graph) {
        // Selection applies only in mode 2 with a data key. In mode 2 without a provider no edge
        // is taken, so nothing is routed.
        EdgeMap selection = mode == 2 && dataKey != null ? graph.getDataProvider(dataKey) : null;
        EdgeList edges = new EdgeList();
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            // && binds before ||, so any mode but 2 takes every edge.
            if (mode != 2 || selection != null && selection.getBool(c.edge())) {
                edges.add(c.edge());
            }
        }
        // An empty edge set leaves the graph and the coverage of the last run untouched.
        if (edges.isEmpty()) {
            return;
        }
        // Cleared per run, so routes of a group share no steps with an earlier run.
        coverage.clear();
        RoutingContext context = new RoutingContext(graph, new CostProvider(mode == 2, selection), this, edges);
        // Policy bit 1 decides whether the request routes around the nodes.
        RouterState state = new EdgeLayoutRouter().route(context, new RouteRequest(context, edges, (options.policy & 1) != 0));
        for (EdgeCursor c = edges.cursor(); c.ok(); c.next()) {
            BendPath path = state.getBendPaths().get(c.edge());
            // Edges without a found route keep their old path.
            if (path != null) {
                setPath(graph, c.edge(), path);
            }
        }
    }

    private static void setPath(LayoutGraph graph, Edge edge, BendPath path) {
        ItemList points = new ItemList();
        for (int i = 0; i < path.size(); i++) {
            points.add(path.get(i).getPosition().getCenter());
        }
        new RoutingGraph(graph).setPath(edge, points);
    }

    /** The steps taken by the routes of one scope (an edge group); without a scope, an empty index. */
    CoverageIndex getCoverageIndex(Object scope) {
        // One index per scope for the run, compared by the scope's equals. The unscoped index
        // stays empty, as steps are recorded only under a scope.
        return scope == null ? unscoped : coverage.computeIfAbsent(scope, s -> new CoverageIndex());
    }
}

package polyline.router;

import app.graph.Edge;
import app.graph.EdgeCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the router core: the base of router extensions, whose hooks do nothing here,
 * and the driver that calls them around a {@link PathSearch} for each edge.
 */
abstract class BaseRouter {
    private RouterContext context;
    private RouterState state;

    protected void install(RouterContext context) {
        this.context = context;
        // Each install makes a new state, so route returns only the paths of its own call. The
        // context must be a RoutingContext.
        state = new RouterState(((RoutingContext) context).getMetrics());
    }

    protected void uninstall() {
        // The state is kept here, so route can still return it and getRouterState gives the last
        // run's paths.
        context = null;
    }

    RouterContext getContext() {
        return context;
    }

    RouterState getRouterState() {
        return state;
    }

    /** After all edges of the request are routed and their paths are post-processed. */
    protected void afterLayout(RouteRequest request) {
    }

    /** Before each edge is routed; the extension tells for itself whether the group changed. */
    protected void onGroupChanged(RouteRequest request) {
    }

    /** After the current edge is routed. */
    protected void updateCurrentGroup(RouteRequest request) {
    }

    /** After all edges of the request are routed, to post-process their paths. */
    protected void routeEdges(RouteRequest request) {
    }

    /** The extra cost of a bend of the current route. */
    protected double getBendCost(Bend bend) {
        return 0;
    }

    /** Adds the bends that the current route may pass through. */
    protected void addPathBends(List pathBends) {
    }

    /**
     * Installs the router, puts the request in routing order ({@link SegmentSorter}), routes its
     * edges one by one with the hooks around each search, then post-processes and uninstalls.
     * Returns the state with the paths found.
     */
    final RouterState route(RoutingContext context, RouteRequest request) {
        install(context);
        RouterState found = state;
        // Edges are put in routing order before any is searched, because each search records its
        // steps before the next edge is routed.
        new SegmentSorter().order(request.edgeList, context.getLayoutGraph().getMap(RouterConstants.GROUP_KEY), context.getLayoutGraph());
        PathSearch search = new PathSearch(context, this);
        for (EdgeCursor c = request.edges(); c.ok(); c.next()) {
            Edge edge = c.edge();
            // Set first, because the hooks and PathSearch.route read the current edge.
            request.setCurrentEdge(edge);
            onGroupChanged(request);
            // A new list for each edge, so bends added by the hook count only for this edge's
            // search.
            ArrayList pathBends = new ArrayList();
            addPathBends(pathBends);
            EdgeBendInfo info = search.route(request, pathBends);
            // Null means the target was unreachable; such an edge gets no path here and Config
            // leaves its path as it was.
            if (info != null) {
                request.getBendPaths().put(edge, info.bends);
                request.getLayouts().put(edge, info);
                found.getBendPaths().put(edge, info.bends);
                // The state maps edge to path and path to info, so either can be looked up.
                found.getEdgeBends().put(info.bends, info);
            }
            // Runs whether or not a route was found.
            updateCurrentGroup(request);
        }
        // Post-processing runs only after every edge has a route, then afterLayout, then
        // uninstall.
        routeEdges(request);
        afterLayout(request);
        uninstall();
        return found;
    }
}

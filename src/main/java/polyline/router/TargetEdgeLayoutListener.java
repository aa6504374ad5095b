package polyline.router;

import app.graph.EdgeMap;

/**
 * Stands for the TARGET_EDGE_LAYOUTS map while the router runs. An edge of a target group answers from the
 * map of the other end, since it is seen from the end that it shares.
 */
class TargetEdgeLayoutListener implements EdgeMap {
    private final EdgeLayoutRouter router;

    TargetEdgeLayoutListener(EdgeLayoutRouter router) {
        this.router = router;
    }

    public Object get(Object edge) {
        // An edge flagged true reads the previous source map, any other edge the target map; an
        // unset map gives null.
        EdgeMap map = EdgeLayoutRouter.getEdgeFlags(router).getBool(edge)
            ? EdgeLayoutRouter.getPreviousSourceEdgeLayouts(router) : EdgeLayoutRouter.getPreviousTargetEdgeLayouts(router);
        return map == null ? null : map.get(edge);
    }
}

package polyline.router;

import app.graph.EdgeMap;

/**
 * Stands for the SOURCE_PROVIDER map while the router runs. An edge of a target group answers from the
 * map of the other end, since it is seen from the end that it shares.
 */
class SourceProviderListener implements EdgeMap {
    private final EdgeLayoutRouter router;

    SourceProviderListener(EdgeLayoutRouter router) {
        this.router = router;
    }

    public Object get(Object edge) {
        // An edge flagged true reads the previous target providers, any other edge the source
        // providers; an unset map gives null.
        EdgeMap map = EdgeLayoutRouter.getEdgeFlags(router).getBool(edge)
            ? EdgeLayoutRouter.getPreviousTargetProviders(router) : EdgeLayoutRouter.getPreviousSourceProviders(router);
        return map == null ? null : map.get(edge);
    }
}

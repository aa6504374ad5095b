package polyline.router;

import app.graph.Edge;

/** What one search is for: the edge, and its scope, the edge group it belongs to (or null). */
class SearchParams {
    final Edge edge;
    private final Object scope;

    /**
     * Both are kept as given; neither is checked for null here.
     */
    SearchParams(Edge edge, Object scope) {
        this.edge = edge;
        this.scope = scope;
    }

    Object getScope() {
        return scope;
    }
}

package app.layout.sweep;

/**
 * Layout stage on a copy of the graph, the owner of the old node id lookup. Its work is not part of
 * this code.
 */
class GraphCopyStage {
}

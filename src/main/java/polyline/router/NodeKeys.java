package polyline.router;

/** Keys of routing node properties. */
interface NodeKeys {
    /** The owners of the routing node that are the source of an edge: lists of graph nodes. */
    Object SOURCE_TARGETS = "polyline.router.NodeKeys.SOURCE_TARGETS";
    /** The owners of the routing node that are the target of an edge. */
    Object TARGET_SOURCES = "polyline.router.NodeKeys.TARGET_SOURCES";
}

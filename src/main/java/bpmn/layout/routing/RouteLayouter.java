package bpmn.layout.routing;

/**
 * Plain stand-in for the lane layouter that drives routing, which is not part of this code. Only
 * its type is used here, as the owner of an {@link EdgeOrderComparator}.
 */
class RouteLayouter {
}

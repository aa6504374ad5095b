package bpmn.layout.routing;

/**
 * Plain stand-in for the lane router, which is not part of this code. Only its type is used here,
 * as the owner of a {@link DescriptorComparator}.
 */
class EdgeRouter {
}

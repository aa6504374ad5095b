package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Node;

/** Base of a view that can be reversed and rerouted; key and values are the wrapped descriptor's. */
abstract class RoutedDescriptorBase implements EdgeRouteView {
  /**
   * This is the reference that was passed in, so the view holds no values of its own.
   */
  final EdgeDescriptor descriptor;

  /** The edge is kept by the subclass. */
  RoutedDescriptorBase(Edge edge, EdgeDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  /** The node the wrapped descriptor is kept for. */
  Node getNode() { return (Node) descriptor.getKey(); }

  /**
   * Each accessor asks the descriptor on every call, so later changes to it show through this
   * view.
   */
  public boolean isPreferred() { return descriptor.isPreferred(); }

  public Object getKey() { return descriptor.getKey(); }

  public Object getValue() { return descriptor.getValue(); }

  public Object getTargetValue() { return descriptor.getTargetValue(); }
}

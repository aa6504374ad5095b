/*
 * Presents a wrapped descriptor from the opposite direction: its source port and collection act as
 * target port and collection, the value is the wrapped target value, and the reversed flag is
 * negated.
 */
package bpmn.layout.routing;

import app.graph.Edge;
import app.layout.PortSpec;

import java.util.Collection;

/**
 * Reversed view of an edge descriptor.
 */
class RouteDescriptor extends DescriptorBase {
  RouteDescriptor(Edge edge, EdgeDescriptor desc) { super(edge, desc); }

  public PortSpec getTargetPort() { return descriptor.getSourcePort(); }
  public Collection getTargetCollection() { return descriptor.getSourceCollection(); }
  public Object getKey() { return descriptor.getKey(); }
  public Object getValue() { return descriptor.getTargetValue(); }
  public boolean isReversed() { return !descriptor.isReversed(); }

  /**
   * Forward when the wrapped source port is fixed, backward when it is open, with fixed checked
   * first; with no port or neither flag, isPreferred decides.
   */
  public boolean isForward() {
    PortSpec port = descriptor.getSourcePort();
    if (port != null) {
      if (port.isFixed()) {
        return true;
      }
      if (port.isOpen()) {
        return false;
      }
    }
    return isPreferred();
  }
}

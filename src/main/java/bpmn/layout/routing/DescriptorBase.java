package bpmn.layout.routing;

import app.graph.Edge;
import app.layout.PortSpec;

import java.util.Collection;

/** Base of a reversed view: its source end is the target end of the wrapped descriptor. */
abstract class DescriptorBase implements EdgeDescriptor {
  private final Edge edge;
  final EdgeDescriptor descriptor;

  DescriptorBase(Edge edge, EdgeDescriptor descriptor) {
    this.edge = edge;
    this.descriptor = descriptor;
  }

  /**
   * The edge given here, not the wrapped descriptor's edge.
   */
  public Edge getEdge() { return edge; }

  /**
   * Preference is not swapped; the wrapped answer passes through.
   */
  public boolean isPreferred() { return descriptor.isPreferred(); }

  /**
   * The ends are swapped: the wrapped target becomes the source, and the wrapped value becomes the
   * target value.
   */
  public PortSpec getSourcePort() { return descriptor.getTargetPort(); }

  public Collection getSourceCollection() { return descriptor.getTargetCollection(); }

  public Object getTargetValue() { return descriptor.getValue(); }
}

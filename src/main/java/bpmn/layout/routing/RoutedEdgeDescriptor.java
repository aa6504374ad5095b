/*
 * Wraps an edge descriptor with its own reversed flag, first copied from the wrapped one. The
 * getters show only the wrapped source port and collection, on the source or the target side
 * depending on how the two flags combine. reroute builds a ReroutedDescriptor with one end's port
 * replaced, swapping the ends for a reversed descriptor and carrying over isPreferred.
 */
package bpmn.layout.routing;

import app.graph.Edge;
import app.layout.PortSpec;

import java.util.Collection;

/**
 * Describes an edge whose direction may be reversed.
 */
class RoutedEdgeDescriptor extends RoutedDescriptorBase {

  /**
   * Creates an instance for a given edge and an edge descriptor.
   * @param edge The edge.
   * @param descriptor The descriptor to be used.
   */
  RoutedEdgeDescriptor(Edge edge, EdgeDescriptor descriptor) {
    super(edge, descriptor);
    this.edge = edge;
    setReversed(descriptor.isReversed());
  }


  public Edge getEdge() { return edge; }

  public boolean isReversed() { return reversed; }

  public void setReversed(boolean reversed) { this.reversed = reversed; }

  /**
   * Only when this flag is set and the wrapped descriptor is not reversed does the wrapped source
   * port move to the target side. E.g. true and false give source null and target the wrapped
   * source port; every other pair keeps it on the source side.
   */
  public PortSpec getSourcePort() { return !reversed || descriptor.isReversed() ? descriptor.getSourcePort() : null; }

  public PortSpec getTargetPort() { return !reversed || descriptor.isReversed() ? null : descriptor.getSourcePort(); }

  public Collection getSourceCollection() { return !reversed || descriptor.isReversed() ? descriptor.getSourceCollection() : null; }

  public Collection getTargetCollection() { return !reversed || descriptor.isReversed() ? null : descriptor.getSourceCollection(); }

  /**
   * atSource picks which end gets spec and the other end keeps its current port; e.g. atSource
   * true gives source spec and target getTargetPort().
   */
  public EdgeDescriptor reroute(boolean atSource, PortSpec spec) {
    PortSpec sourcePort = !atSource ? getSourcePort() : spec;
    PortSpec targetPort = !atSource ? spec : getTargetPort();
    ReroutedDescriptor ra;
    // A reversed descriptor puts target data in the source slots and source data in the target
    // slots, and marks the result reversed.
    if (isReversed()) {
      ra = new ReroutedDescriptor(getEdge(), getNode(), targetPort, getTargetCollection(), sourcePort, getSourceCollection());
      ra.setReversed(true);
      if (!RouteFlags.disabled) {
        ra.setPreferred(isPreferred());
        return ra;
      }
    }
    ra = new ReroutedDescriptor(getEdge(), getNode(), sourcePort, getSourceCollection(), targetPort, getTargetCollection());
    ra.setPreferred(isPreferred());
    return ra;
  }

  private final Edge edge;
  private boolean reversed;
}

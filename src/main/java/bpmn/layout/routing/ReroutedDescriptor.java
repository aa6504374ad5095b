/*
 * Holds both ends of an edge exactly as given at construction and answers each EdgeDescriptor
 * getter from its own fields. Unlike DescriptorBase, it never swaps source and target. Only the
 * two flags can change after construction, through their setters.
 */
package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Node;
import app.layout.PortSpec;

import java.util.Collection;

/** A descriptor with both ends given; its key is its node, and it carries no values. */
class ReroutedDescriptor implements EdgeDescriptor {
  private final Edge edge;
  private final Node node;
  private final PortSpec sourcePort;
  private final Collection sourceCollection;
  private final PortSpec targetPort;
  private final Collection targetCollection;
  /**
   * False until setReversed is called; setting it does not swap the ports or collections returned
   * below.
   */
  private boolean reversed;
  /**
   * Starts false, so the edge does not prefer running forward unless setPreferred turns it on.
   */
  private boolean preferred;

  ReroutedDescriptor(Edge edge, Node node, PortSpec sourcePort, Collection sourceCollection,
                     PortSpec targetPort, Collection targetCollection) {
    this.edge = edge;
    this.node = node;
    this.sourcePort = sourcePort;
    this.sourceCollection = sourceCollection;
    this.targetPort = targetPort;
    this.targetCollection = targetCollection;
  }

  void setReversed(boolean reversed) { this.reversed = reversed; }

  void setPreferred(boolean preferred) { this.preferred = preferred; }

  public Edge getEdge() { return edge; }

  public boolean isReversed() { return reversed; }

  public boolean isPreferred() { return preferred; }

  public PortSpec getSourcePort() { return sourcePort; }

  public PortSpec getTargetPort() { return targetPort; }

  public Collection getSourceCollection() { return sourceCollection; }

  public Collection getTargetCollection() { return targetCollection; }

  /**
   * The key is the node field, so the Node cast in RoutedDescriptorBase.getNode holds for this
   * descriptor.
   */
  public Object getKey() { return node; }

  public Object getValue() { return null; }

  public Object getTargetValue() { return null; }
}

package bpmn.layout.routing;

import app.graph.Edge;
import app.layout.PortSpec;

import java.util.Collection;

/**
 * Describes how an edge meets its ends: a port and a collection per end, a key (the node it is
 * kept for) with values, and whether the edge runs reversed.
 */
interface EdgeDescriptor {
  Edge getEdge();

  boolean isReversed();

  /** Whether the edge prefers to run forward when its ports do not decide. */
  boolean isPreferred();

  PortSpec getSourcePort();

  PortSpec getTargetPort();

  /**
   * Null is allowed here; DescriptorBase passes through whatever the wrapped target gives.
   */
  Collection getSourceCollection();

  Collection getTargetCollection();

  Object getKey();

  Object getValue();

  /**
   * A reversed view returns the wrapped descriptor's getValue here.
   */
  Object getTargetValue();
}

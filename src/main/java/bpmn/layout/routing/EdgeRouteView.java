package bpmn.layout.routing;

import app.layout.PortSpec;

/** An edge descriptor that can be reversed and rerouted. */
interface EdgeRouteView extends EdgeDescriptor {
  void setReversed(boolean reversed);
  /**
   * atSource chooses which end gets the given port; the other end keeps its current port.
   */
  EdgeDescriptor reroute(boolean atSource, PortSpec port);
}

/*
 * A routing step run as a forward and a backward pass over a routing graph and its layers.
 */
package bpmn.layout.routing;

import app.layout.RoutingGraph;

public interface EdgeRouteStage {

  void routeForward(RoutingGraph routing, Layers layers, NodeInfos infos, DummyFactory factory);

  void routeBackward(RoutingGraph routing, Layers layers, NodeInfos infos, DummyFactory factory);
}

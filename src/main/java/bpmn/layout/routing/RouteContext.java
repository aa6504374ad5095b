package bpmn.layout.routing;

import app.graph.Graph;

/** What a routing run shares: the node positions of its graph. */
class RouteContext {
  final PositionTable positions;

  RouteContext(Graph graph) {
    // Built once per context, so every step of a run reads the same positions.
    positions = new PositionTable(graph);
  }
}

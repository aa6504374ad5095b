package bpmn.layout.routing;

import app.graph.DataLookup;
import app.graph.Edge;
import app.layout.RoutingGraph;

import java.util.Set;

/**
 * Names the edges whose dummies go into the lane of a special end node. It is found in the graph's
 * data under {@link #KEY}.
 */
class LaneAssigner {
  static final Object KEY = "bpmn.layout.routing.LaneAssigner";

  private final Set edges;

  LaneAssigner(Set edges) {
    this.edges = edges;
  }

  /** The assigner kept in the graph's data, or null. */
  static LaneAssigner forGraph(RoutingGraph routing) {
    DataLookup data = routing.getData(KEY);
    // With no provider under KEY this gives null. The routing graph itself is the lookup key, and
    // a value of another type makes the cast throw.
    return data == null ? null : (LaneAssigner) data.get(routing);
  }

  /**
   * Membership follows the set's contains, and so the equality of the edges.
   */
  boolean assigns(Edge edge) { return edges.contains(edge); }
}

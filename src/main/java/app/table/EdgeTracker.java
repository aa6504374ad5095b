package app.table;

import app.graph.Edge;
import app.graph.Graph;

/**
 * Follows one edge of a graph until it is removed.
 */
class EdgeTracker {
  /**
   * The tracked edge; null once it was removed from its graph.
   */
  Edge edge;

  EdgeTracker(final Graph graph, final Edge edge) {
    this.edge = edge;
    graph.addGraphListener(new EdgeRemovedListener(this, edge));
  }

  static void edgeRemoved(final EdgeTracker tracker) {
    // After this the edge is null, so readers must check it before they use it.
    tracker.edge = null;
  }
}

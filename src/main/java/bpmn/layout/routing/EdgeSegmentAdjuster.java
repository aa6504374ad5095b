/*
 * Moves one end of an edge from oldNode to newNode inside the context's positions, after giving
 * newNode the position and opposite of oldNode. run is the entry point and acts on the edge and
 * nodes fixed at construction.
 */
package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Node;
import app.table.HashChain;

/**
 * Replaces the endpoint <code>oldNode</code> of an edge by the node <code>newNode</code>.
 */
class EdgeSegmentAdjuster {

  /** Replaces the endpoint of the adjuster's edge. */
  static void run(EdgeSegmentAdjuster adjuster) {
    adjuster.replaceEndpoint();
  }

  final Edge edge;
  final Node newNode;
  final Node oldNode;

  EdgeSegmentAdjuster(RouteContext context, Edge edge, Node newNode, Node oldNode) {
    this.context = context;
    this.edge = edge;
    this.newNode = newNode;
    this.oldNode = oldNode;
  }

  private void replaceEndpoint() {
    // Throws before anything changes when oldNode is neither the edge's source nor its target.
    if (edge.source() != oldNode && edge.target() != oldNode) {
      throw new RuntimeException(("Edge should contain endpoint " + oldNode));
    }
    // newNode is added only when missing, so a node already held in positions is not added twice.
    if (!(context.positions.contains(newNode))) {
      context.positions.addNode(newNode);
    }
    // Copying position and opposite before reconnecting lets newNode take oldNode's exact place.
    context.positions.setPosition(newNode, context.positions.getPosition(oldNode));
    context.positions.setOpposite(newNode, context.positions.getOpposite(oldNode));
    // If oldNode is the source, only the source end is replaced and the method returns; otherwise
    // the target end is replaced. A self-loop on oldNode therefore moves only its source end.
    if (edge.source() == oldNode) {
      context.positions.reconnect(edge, newNode, edge.target());
      if (!RouteFlags.disabled) {
        return;
      }
    }

    context.positions.reconnect(edge, edge.source(), newNode);
  }

  private final RouteContext context;
  private static final long SEED = HashChain.combine(-5472151407474256718L, 142369729654062041L, null).nextValue(136488455883972L);
}

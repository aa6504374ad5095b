package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Node;
import app.table.HashChain;

/**
 * Replaces the endpoint <code>target</code> of an edge by the node <code>source</code>.
 */
class EdgeSegmentAdjuster {

  /** Replaces the endpoint of the adjuster's edge. */
  static void run(EdgeSegmentAdjuster adjuster) {
    adjuster.restoreEndpoints();
  }

  final Edge edge;
  final Node source;
  final Node target;

  EdgeSegmentAdjuster(RouteContext context, Edge edge, Node source, Node target) {
    this.context = context;
    this.edge = edge;
    this.source = source;
    this.target = target;
  }

  private void restoreEndpoints() {
    // The node being replaced must be an endpoint of the edge; otherwise a RuntimeException is
    // thrown.
    if (edge.source() != target && edge.target() != target) {
      throw new RuntimeException(("Edge should contain endpoint " + target));
    }
    if (!(context.positions.contains(source))) {
      context.positions.addNode(source);
    }
    // The new node takes over the old node's position and opposite before the edge is reconnected.
    context.positions.setPosition(source, context.positions.getPosition(target));
    context.positions.setOpposite(source, context.positions.getOpposite(target));
    boolean bs = edge.source() == target;
    if (bs) {
      // The replacement goes to the end where the old node sits.
      context.positions.reconnect(edge, source, edge.target());
      if (!RouteFlags.disabled) {
        return;
      }
    }

    context.positions.reconnect(edge, edge.source(), source);
  }

  private final RouteContext context;
  private static final long SEED = HashChain.combine(-5472151407474256718L, 142369729654062041L, null).nextValue(136488455883972L);
}

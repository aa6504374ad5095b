package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;

/** Creates the dummy nodes and segments that carry an edge across layers. */
class DummyFactory {
  private final LayoutGraph graph;
  private final NodeInfos infos;

  DummyFactory(LayoutGraph graph, NodeInfos infos) {
    this.graph = graph;
    this.infos = infos;
  }

  /** A chain node of kind 1 in the layer, standing for the original edge, with the given port. */
  Node createDummy(Layer layer, Edge original, Port port) {
    // Every dummy is a new node; createSegment links the chain.
    Node dummy = graph.createNode();
    // Kind 1 marks a chain node. Its layer is the layer's index, and original is the edge it
    // stands for.
    infos.set(dummy, new NodeInfo((byte) 1, layer.index, original, port));
    return dummy;
  }

  /** A segment of the chain; the first starts where the original starts, the last ends where it ends. */
  Edge createSegment(Node from, Node to, Edge original, boolean startsAtSource, boolean endsAtTarget) {
    Edge segment = graph.createEdge(from, to);
    // Only the end segments copy the original's end points, inner segments keep theirs, and a
    // one-segment chain takes both.
    if (startsAtSource) {
      graph.getEdgeLayout(segment).setSourcePoint(graph.getEdgeLayout(original).getSourcePoint());
    }
    if (endsAtTarget) {
      graph.getEdgeLayout(segment).setTargetPoint(graph.getEdgeLayout(original).getTargetPoint());
    }
    return segment;
  }
}

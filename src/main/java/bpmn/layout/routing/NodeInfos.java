package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Node;

import java.util.HashMap;

/** The node infos of a graph, and the descriptors of its edges. */
class NodeInfos {
  private final HashMap<Node, NodeInfo> infos = new HashMap<>();
  private final HashMap<Edge, EdgeDescriptor> descriptors = new HashMap<>();

  /**
   * Null for a node with no info set.
   */
  NodeInfo get(Node node) { return infos.get(node); }

  /**
   * Replaces any earlier info; nodes and edges are keyed by their own equals and hashCode.
   */
  void set(Node node, NodeInfo info) { infos.put(node, info); }

  EdgeDescriptor getDescriptor(Edge edge) { return descriptors.get(edge); }

  void setDescriptor(Edge edge, EdgeDescriptor descriptor) { descriptors.put(edge, descriptor); }
}

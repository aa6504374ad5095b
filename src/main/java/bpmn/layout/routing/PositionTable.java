package bpmn.layout.routing;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

import java.util.HashMap;

/**
 * The position of each listed node in its layer and the node opposite it; edges of the graph are
 * reconnected through it.
 */
class PositionTable {
  private final Graph graph;
  private final HashMap<Node, Integer> positions = new HashMap<>();
  private final HashMap<Node, Node> opposites = new HashMap<>();

  PositionTable(Graph graph) {
    this.graph = graph;
  }

  boolean contains(Node node) { return positions.containsKey(node); }

  /** Lists the node, at position 0 with no opposite. */
  void addNode(Node node) { positions.put(node, 0); }

  /**
   * Unboxing throws NullPointerException for a node that was never listed, so check contains
   * first.
   */
  int getPosition(Node node) { return positions.get(node); }

  void setPosition(Node node, int position) { positions.put(node, position); }

  /**
   * Null when no opposite was set.
   */
  Node getOpposite(Node node) { return opposites.get(node); }

  void setOpposite(Node node, Node opposite) { opposites.put(node, opposite); }

  /**
   * This changes the graph, not this table; positions and opposites stay as they are.
   */
  void reconnect(Edge edge, Node source, Node target) { graph.reconnect(edge, source, target); }
}

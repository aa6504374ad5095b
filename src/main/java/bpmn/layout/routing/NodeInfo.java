package bpmn.layout.routing;

import app.graph.Edge;

/**
 * What routing knows of a node: its kind (1 for a node of a dummy chain, 17 for a node whose port
 * wins), its layer, the edge a chain node stands for, and its lane port.
 */
class NodeInfo {
  private final byte kind;
  private final int layer;
  /**
   * DummyFactory stores the original edge a chain node stands for here.
   */
  private final Edge dummy;
  private final Port port;

  /**
   * All fields are final, so a changed info needs a new NodeInfo.
   */
  NodeInfo(byte kind, int layer, Edge dummy, Port port) {
    this.kind = kind;
    this.layer = layer;
    this.dummy = dummy;
    this.port = port;
  }

  byte getKind() { return kind; }

  int getLayer() { return layer; }

  Edge getDummy() { return dummy; }

  Port getPort() { return port; }
}

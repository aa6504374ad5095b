/*
 * Mutable record for one entry of a routing search queue: grid cell as layer and position, node
 * and port, accumulated cost and score, and a parent link for walking back along a found route.
 * reset clears the per-search fields so an item can be reused.
 */
package bpmn.layout.routing;

import app.graph.Node;
import app.layout.PortSpec;
import app.table.HashChain;

/** Data of a queue item. */
final class RouteQueueItem {
  static final byte FLAG_1 = 1; // 0x1
  static final byte FLAG_2 = 2; // 0x2
  static final byte FLAG_4 = 4; // 0x4
  static final byte FLAG_3 = 3; // 0x3
  static final byte FLAG_7 = 7; // 0x7
  static final byte FLAG_8 = 8; // 0x8
  static final byte FLAG_16 = 16; // 0x10

  static final byte STATE_0 = 0;
  static final byte STATE_1 = 1;
  static final byte STATE_2 = 2;

  int id;
  /**
   * The initial state 3 differs from all three STATE_ constants, 0 to 2.
   */
  byte state = 3;
  byte mark = 0;

  int hops;

  int depth;

  int layer;

  int position;

  Node node;
  PortSpec port;
  int attempts;

  int cost;

  int score;

  /** Predecessor of this item. */
  RouteQueueItem parent;
  Object owner;

  /**
   * Cost goes back to Integer.MAX_VALUE so any real cost compares lower; id, hops, depth, layer,
   * position and score are kept.
   */
  public void reset() {
    this.node = null;
    this.cost = Integer.MAX_VALUE;
    this.mark = 0;
    this.parent = null;
    this.state = 3;
    this.attempts = 0;
    this.port = null;
    this.owner = null;
  }

  /**
   * Gives text such as "QueueItem [2:5] costs: 14 score: 3".
   */
  public String toString() {
    return ("QueueItem [" + layer + ":" + position + "] costs: " + cost + " score: " + score);
  }

  private static final long KEY = HashChain.combine(-1168651554734943252L, 7315605942898634079L, null).nextValue(123836678093812L);
}

package bpmn.layout.routing;

/** Key of the reference work graph kept in a graph's data. */
final class GraphKeys {
  static final Object GRAPH = "bpmn.layout.routing.GraphKeys.GRAPH";

  /**
   * Holds only the key; the class name in the string keeps it distinct.
   */
  private GraphKeys() {
  }
}

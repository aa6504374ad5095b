package bpmn.layout.routing;

/** An item with an order value. */
class OrderedItem {
  /**
   * Starts at 0 and is set by its users; no range is enforced.
   */
  int order;
}

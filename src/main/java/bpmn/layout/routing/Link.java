package bpmn.layout.routing;

/** A link to a reference: kind 1 for forward, 0 for backward. */
class Link {
  final byte kind;
  final Object reference;
  final int type;

  /**
   * Stores the values as given; no kind is checked.
   */
  Link(byte kind, Object reference, int type) {
    this.kind = kind;
    this.reference = reference;
    this.type = type;
  }
}

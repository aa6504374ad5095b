package bpmn.layout.routing;

/** The positions from start to end that a port covers in a lane. */
class PortSpan {
  private final int start;
  private final int end;

  /**
   * Stored as given; start is not checked against end.
   */
  PortSpan(int start, int end) {
    this.start = start;
    this.end = end;
  }

  int getStart() { return start; }

  int getEnd() { return end; }
}

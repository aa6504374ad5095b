package bpmn.layout.routing;

import app.layout.lanes.Lane;

import java.util.HashMap;

/** A lane port: the span it covers in each lane. */
class Port {
  private final HashMap<Lane, PortSpan> spans = new HashMap<>();

  /**
   * Replaces any span the lane had; a null lane is accepted as a key.
   */
  void setSpan(Lane lane, PortSpan span) { spans.put(lane, span); }

  /** The span in the lane, or null when the port is not in it. */
  PortSpan spanOf(Lane lane) { return spans.get(lane); }
}

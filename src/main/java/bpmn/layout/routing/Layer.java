package bpmn.layout.routing;

import app.layout.lanes.Lane;

/** A layer of the drawing, with its index and the lane it lies in (may be null). */
class Layer {
  /**
   * Stored as given; Layers makes it the position in its array.
   */
  final int index;
  private final Lane lane;

  Layer(int index, Lane lane) {
    this.index = index;
    this.lane = lane;
  }

  Lane getLane() { return lane; }
}

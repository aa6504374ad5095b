package bpmn.layout.routing;

import app.layout.lanes.Lane;

/** The layers of the drawing, by index. */
class Layers {
  private final Layer[] layers;

  /** One layer per given lane, in order; a lane may be null. */
  Layers(Lane... lanes) {
    layers = new Layer[lanes.length];
    for (int i = 0; i < lanes.length; i++) {
      layers[i] = new Layer(i, lanes[i]);
    }
  }

  /**
   * The index must be 0 to lanes.length - 1; any other index throws
   * ArrayIndexOutOfBoundsException.
   */
  Layer layer(int index) { return layers[index]; }
}

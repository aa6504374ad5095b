package app.table;

import app.graph.Edge;

/**
 * Graph listener bound to a single Edge.
 * Notifies its owner on events of type 5 that concern this Edge.
 */
class EdgeRemovedListener implements app.graph.GraphListener {
  private final Edge edge;
  private final EdgeTracker owner;
  EdgeRemovedListener(final EdgeTracker owner, final Edge edge) {
    this.owner = owner;
    this.edge = edge;
  }

  public void onGraphEvent(final app.graph.GraphEvent evt) {
    // The type is checked first, so data of other event types is never compared to the edge.
    if(evt.getType() == app.graph.GraphEvent.EDGE_REMOVED && evt.getData().equals(edge)) {
      EdgeTracker.edgeRemoved(owner);
    }
  }
  
}

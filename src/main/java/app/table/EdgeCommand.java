package app.table;

import app.graph.Node;

/** An undoable command on a single node of a graph. */
class EdgeCommand extends Command {
  Node edge;
  app.graph.Graph graph;
  /**
   * Create a new EdgeCommand with the given parameters.
   * @param graphContext The graph the node belongs to.
   * @param edge The node the command acts on.
   */
  EdgeCommand(final app.graph.Graph graphContext, final Node edge) {
    this.edge = edge;
    graph = graphContext;
  }

  /**
   * apply and undo act on the same Node and graph given at construction.
   */
  public void apply() {
    graph.removeNode(edge);
  }

  public void undo() {
    // Reinserts the very Node object removed by apply.
    graph.reInsertNode(edge);
  }
}

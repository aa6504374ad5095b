package app.table;

import app.graph.Node;

/** An undoable command on a single node of a graph. */
class RemoveNodeCommand extends Command {
  Node node;
  /**
   * These fields are not final; changing them between apply and undo breaks the pairing.
   */
  app.graph.Graph graph;
  /**
   * Create a new RemoveNodeCommand with the given parameters.
   * @param graphContext The graph the node belongs to.
   * @param node The node the command acts on.
   */
  RemoveNodeCommand(final app.graph.Graph graphContext, final Node node) {
    this.node = node;
    graph = graphContext;
  }

  /**
   * apply and undo act on the same Node and graph given at construction.
   */
  public void apply() {
    // undo must follow apply to put the node back.
    graph.removeNode(node);
  }

  public void undo() {
    // Reinserts the very Node object removed by apply.
    graph.reInsertNode(node);
  }
}

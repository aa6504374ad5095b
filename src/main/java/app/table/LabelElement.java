package app.table;

/**
 * The element that shows the labels of a view.
 */
class LabelElement {
  final ElementManager manager;
  final CanvasView view;

  /**
   * Stores the view as given, apart from the one the manager holds.
   */
  LabelElement(final ElementManager manager, final CanvasView view) {
    this.manager = manager;
    this.view = view;
  }
}

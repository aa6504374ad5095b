package app.table;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the elements of a view.
 */
class ElementManager {
  final List elements = new ArrayList();
  private final CanvasView view;
  /**
   * Adds the standard elements.
   */
  final Initializer initializer = new ElementsInitializer(this);

  ElementManager(final CanvasView view) {
    // Field initializers run before this body, so view is still null while ElementsInitializer is
    // constructed with this.
    this.view = view;
  }

  /**
   * @return the view the elements belong to.
   */
  static CanvasView getContext(final ElementManager manager) {
    return manager.view;
  }
}

package app.table;

/**
 * The element that shows the selection handles.
 */
class HandlesElement {
  /**
   * Set once at construction; the element belongs to this manager.
   */
  final ElementManager manager;

  HandlesElement(final ElementManager manager) {
    this.manager = manager;
  }
}

package app.table;

/**
 * Initializer.
 * Creates the "standard" Elements,
 * namely HandlesElement and LabelElement.
 */
final class ElementsInitializer implements Initializer {
  private final ElementManager owner;
  ElementsInitializer(final ElementManager manager) {
    this.owner = manager;
  }
  public boolean initialize() {
    // attach standard Elements in order:
    this.owner.elements.add(new HandlesElement(this.owner));
    this.owner.elements.add(new LabelElement(owner, ElementManager.getContext(owner)));
    return true;
  }
}

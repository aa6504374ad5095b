package bpmn.layout.routing;

/** Key of the mapping from objects to their reference links. */
final class ReferenceKeys {
  static final Object MAP_KEY = "bpmn.layout.routing.ReferenceKeys.MAP_KEY";

  /**
   * Holds only the key; the class name in the string keeps it distinct.
   */
  private ReferenceKeys() {
  }
}

package bpmn.layout.routing;

/** Keys of the data kept in a reference work graph. */
final class DataKeys {
  /** The table from reference objects to their work nodes. */
  static final Object NODE_TABLE = "bpmn.layout.routing.DataKeys.NODE_TABLE";
  /** The list of entries. */
  static final Object ENTRY_LIST = "bpmn.layout.routing.DataKeys.ENTRY_LIST";

  /**
   * Holds only keys; the class name in each string keeps them distinct.
   */
  private DataKeys() {
  }
}

package app.table;

/**
 * A step that sets something up.
 */
interface Initializer {
  /**
   * @return true if the set-up is done.
   */
  boolean initialize();
}

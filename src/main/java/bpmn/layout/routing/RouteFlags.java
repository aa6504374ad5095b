package bpmn.layout.routing;

/** The flag that steers only dead branches of this package; it is false and stays so. */
final class RouteFlags {
  /**
   * Never assigned in this code, so it keeps Java's default of false.
   */
  static boolean disabled;

  /**
   * No instances, since the flag is only read statically.
   */
  private RouteFlags() {
  }
}

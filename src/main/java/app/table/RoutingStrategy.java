package app.table;

/**
 * A named routing strategy: one delegate per role. The path calculator and the bend handler are
 * always set, the others may be null.
 */
final class RoutingStrategy {
  final String name;
  hE hEDelegate;
  he heDelegate;
  fZ fZDelegate;
  af afDelegate;
  j3 j3Delegate;
  PathCalculator pathCalculator;
  gv gvDelegate;
  g6 g6Delegate;
  kG kGDelegate;
  cO cODelegate;
  BendHandler bendHandler;
  T tDelegate;
  iF iFDelegate;
  AttachListener attachListener;
  ho hoDelegate;
  cJ cJDelegate;

  /**
   * Only the name is set here; every delegate, pathCalculator and bendHandler included, starts
   * null until it is assigned.
   */
  RoutingStrategy(final String name) {
    this.name = name;
  }
}

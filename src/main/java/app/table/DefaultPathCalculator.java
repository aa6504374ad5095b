package app.table;

/**
 * The path calculator of the default routing strategy: broken lines through the bends.
 */
class DefaultPathCalculator extends PolylineRouter {
  DefaultPathCalculator() {
    super(false);
  }
}

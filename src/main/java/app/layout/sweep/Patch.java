package app.layout.sweep;

/**
 * Axis-parallel interval: a horizontal patch lies at y = coordinate and spans x from low to high,
 * a vertical one lies at x = coordinate and spans y from low to high.
 */
class Patch {
   private final boolean horizontal;
   private final double coordinate;
   private final double low;
   private final double high;

   Patch(boolean horizontal, double coordinate, double low, double high) {
      super();
      this.horizontal = horizontal;
      this.coordinate = coordinate;
      this.low = low;
      this.high = high;
   }

   public boolean isHorizontal() {
      return horizontal;
   }

   /**
    * The x of the patch center.
    */
   public double getX() {
      // For a horizontal patch the centre x is the middle of the span: low 2 and high 8 give 5.
      return horizontal ? 0.5 * (low + high) : coordinate;
   }

   /**
    * The y of the patch center.
    */
   public double getY() {
      // A vertical patch centres its y on the span, and a horizontal patch lies at its coordinate.
      return horizontal ? coordinate : 0.5 * (low + high);
   }

   public double getLow() {
      return low;
   }

   public double getHigh() {
      return high;
   }
}

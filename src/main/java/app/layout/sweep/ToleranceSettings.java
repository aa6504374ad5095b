/*
 * Holds public mutable numbers. reset restores tolerance, epsilon, residual and maxStep to 1e-6,
 * stepFactor to 0.1 and the rest to zero, but leaves startX, startY and pivot alone.
 */
package app.layout.sweep;

import app.graph.ListCell;

/**
 * Tolerances and state values of a numeric computation.
 */
class ToleranceSettings {
   public double sumX;
   public double startX;
   public double startY;
   public double minStep;
   public double maxStep;
   public double epsilon;
   public double tolerance;
   public double stepFactor;
   public ListCell pivot;
   public double lastValue;
   public double residual;
   public double lowerBound;
   public double upperBound;
   public double penalty;


   public ToleranceSettings(double startX,
                            double startY) {
      super();
      // Resetting first lets the start coordinates given here survive.
      reset();
      this.startX = startX;
      this.startY = startY;
   }

   public void reset() {
      tolerance = 1.0e-06;
      stepFactor = 1.0e-01;
      epsilon = 1.0e-06;
      lowerBound = 0.0;
      upperBound = 0.0;
      penalty = 0.0;
      maxStep = 0.0;
      minStep = 0.0;
      // This later assignment wins, so maxStep ends at 1e-6.
      maxStep = 0.000001;
      sumX = 0.0;
      lastValue = 0.0;
      residual = 1.0e-06;
   }
}

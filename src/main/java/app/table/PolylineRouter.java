/*
 * Picks how an edge path is built from its bends: a straight path when there are none, otherwise a
 * smoothed or a broken path depending on a settable flag, which defaults to smoothing.
 */
package app.table;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/** Polyline routing. Can switch between smooth or broken lines. */
public class PolylineRouter implements PathCalculator {
  /**
   * Ratio passed to both bent-path builders; the same value is used whether smoothing is on or
   * off.
   */
  private static final double BEND_RATIO = .75;
  private boolean smoothing;
  public PolylineRouter() {
    this(true);
  }
  public PolylineRouter(final boolean smooth) {
    this.smoothing = smooth;
  }
  public boolean getSmoothing() {
    return smoothing;
  }
  public void setSmoothing(final boolean newSmooth) {
    this.smoothing = newSmooth;
  }
  public byte computeRoute(
    final Geometry edge, final BendList bends, final GeneralPath path, final Point2D sourcePoint, final Point2D targetPoint
  ) {
    if(bends.isEmpty()) {
      return PathShapes.createStraightPath(edge, path, sourcePoint, targetPoint);
    } else if(getSmoothing()) {
      return PathShapes.createSmoothPath(edge, path, sourcePoint, targetPoint, BEND_RATIO);
    } else {
      return PathShapes.createPolylinePath(edge, path, sourcePoint, targetPoint, BEND_RATIO);
    }
  }
}

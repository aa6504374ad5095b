/*
 * The two-argument constructor creates enabled points; the flag is a package-visible field that
 * callers can change later.
 */
package app.layout.sweep;

import java.awt.geom.Point2D;

/**
 * Extends java.awt.geom.Point2D.Double with enable flag
 */

class FlaggedPoint extends Point2D.Double {
   boolean enabled;

   FlaggedPoint(double x1, double y1) {
      this(x1, y1, true);
   }

   FlaggedPoint(double x1, double y1, boolean enabled) {
      super(x1, y1);
      this.enabled = enabled;
   }
}

/*
 * Classifies p1 against p2: pairs in the same row are left or right by x, other pairs are above or
 * below by y, with smaller y meaning above.
 */
package app.layout.sweep;

import app.geom.Point;

/**
 * Relative position of one point to another.
 */
class PointPairOrder {
   private Point p1, p2;

   PointPairOrder(Point p1,
                  Point p2) {
      super();
      this.p1 = p1;
      this.p2 = p2;
   }

   private boolean sameRow() {
      return p1.y == p2.y;
   }

   boolean isRightOf() {
      return sameRow() && p1.x > p2.x;
   }

   boolean isLeftOf() {
      return sameRow() && p1.x < p2.x;
   }

   boolean isAbove() {
      return !sameRow() && p1.y < p2.y;
   }

   boolean isBelow() {
      return !sameRow() && p1.y > p2.y;
   }

   int quadrant() {
      if (isRightOf())
         return 0;
      if (isLeftOf())
         return 1;
      if (isBelow())
         return 2;
      // Identical points also land here, since neither right, left nor below holds: (5, 5) against
      // (5, 5) gives 3.
      return 3;
   }

   static boolean sameRowOf(PointPairOrder ppo) {
      return ppo.sameRow();
   }
}

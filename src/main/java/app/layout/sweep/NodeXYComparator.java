/*
 * Compares two nodes by their center points in the layout graph, reading the centers anew on each
 * call.
 */
package app.layout.sweep;

import app.geom.Point;
import app.graph.Node;
import app.layout.GraphLayout;

import java.util.Comparator;

/**
 * Orders nodes lexicographically according to the x- and y-coordinates of the
 * associated points.
 */
class NodeXYComparator implements Comparator {
   private GraphLayout graph;


   NodeXYComparator(final GraphLayout graph) {
      super();
      this.graph = graph;
   }

   public int compare(final Object o1,
                      final Object o2) {
      final Node n1 = (Node) o1;
      final Node n2 = (Node) o2;
      final Point p1 = graph.getCenter(n1);
      final Point p2 = graph.getCenter(n2);
      // Example: centers (5, 9) and (5, 3) tie on x and the larger y decides, giving 1; if a
      // coordinate is NaN, both tests on it fail and they count as equal there.
      if (p1.getX() < p2.getX())
         return -1;
      else if (p1.getX() > p2.getX())
         return 1;
      else if (p1.getY() < p2.getY())
         return -1;
      else if (p1.getY() > p2.getY())
         return 1;
      return 0;
   }
}

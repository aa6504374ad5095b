/*
 * Orders edges around a selected node by how close the patch at each edge's other end lies to a
 * target point, measuring only across the patch: the y distance for a horizontal patch, the x
 * distance otherwise. The target, selected node and patch map are mutable fields read on every
 * compare, so they have to be set before sorting and kept fixed during one sort. The constructor
 * leaves the selected node unset, so setSelectedNode has to be called first.
 */
package app.layout.sweep;

import app.geom.Point;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.Node;

import java.util.Comparator;

/**
 * Compares edges by the distance of the patch at their far end from the target point.
 */
class DistanceToSelectedComparator implements Comparator {
   private Point target;
   private Node selectedNode;
   private DataMap patchMap;


   public DistanceToSelectedComparator(final Point target,
                                 final DataMap patchMap) {
      super();
      this.target = target;
      this.patchMap = patchMap;
   }

   public void setTarget(final Point target) {
      this.target = target;
   }

   public void setSelectedNode(final Node selectedNode) {
      this.selectedNode = selectedNode;
   }

   public void setPatchMap(final DataMap patchMap) {
      this.patchMap = patchMap;
   }


   public int compare(final Object o1,
                      final Object o2) {
      int i = SweepAlgorithm.flowFlag;
      final Edge edge1 = (Edge) o1;
      final Edge edge2 = (Edge) o2;
      final Patch patch1 = (Patch) patchMap.get(edge1.opposite(selectedNode));
      final Patch patch2 = (Patch) patchMap.get(edge2.opposite(selectedNode));
      // Edges whose far end has no patch sort before every edge that has one, and two such edges
      // tie.
      if (patch1 == null && patch2 == null)
         return 0;
      if (patch1 == null)
         return -1;
      if (patch2 == null)
         return 1;
      double distance1 =
            patch1.isHorizontal() ?
                  Math.abs(patch1.getY() - target.y) :
                  Math.abs(
                        patch1.getX() - target.x);
      if (i != 0) {
         distance1 = Math.abs(
                   patch1.getX() - target.x);
      }
      double distance2 =
            patch2.isHorizontal() ?
                  Math.abs(patch2.getY() - target.y) :
                  Math.abs(
                        patch2.getX() - target.x);
      if (i != 0) {
         distance2 = Math.abs(
                   patch2.getX() - target.x);
      }
      // Example: with target (10, 20), a horizontal patch at y 25 gives 5 and a vertical patch at
      // x 4 gives 6, so the first edge sorts first.
      return distance1 < distance2 ? -1 : distance1 > distance2 ? 1 : 0;
   }
}

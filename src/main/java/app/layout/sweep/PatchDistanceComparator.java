/*
 * Gives each edge a key from its node opposite vertex: the midpoint of that node's patch when it
 * has one, otherwise a center coordinate of a terminal node, y when vertexPatch is horizontal and
 * x otherwise. The terminal is the algorithm's source node when the far node equals the stored
 * source, and its target node for any other node without a patch. Edges then sort ascending by
 * key.
 */
package app.layout.sweep;

import app.graph.Edge;
import app.graph.Node;

import java.util.Comparator;

/**
 * Compares edges by the center of the patch at their far end, or by the
 * coordinate of a terminal node where the far end has no patch.
 */
class PatchDistanceComparator implements Comparator {
   private final Node vertex;
   private final Node source;
   private final Patch vertexPatch;
   private final SweepAlgorithm outer;


   PatchDistanceComparator(final SweepAlgorithm outer, final Node vertex,
                           final Node source,
                           final Patch vertexPatch) {
      super();
      this.outer = outer;
      this.vertex = vertex;
      this.source = source;
      this.vertexPatch = vertexPatch;
   }

   public int compare(Object o1, Object o2) {
      int i = SweepAlgorithm.flowFlag;
      final Edge edge0 = (Edge) o1;
      final Edge edge1 = (Edge) o2;
      final Node n0 = edge0.opposite(this.vertex);
      final Node n1 = edge1.opposite(this.vertex);
      final Patch patch0 = (Patch) SweepAlgorithm.patchesOf(outer)
            .get(n0);
      final Patch patch1 = (Patch) SweepAlgorithm.patchesOf(outer)
            .get(n1);
      double d0 = 0;
      // Example: a far patch from 10 to 30 gives 20, while a far node without a patch, with a
      // horizontal vertex patch and a target center y of 15, gives 15, so that edge sorts first.
      if (patch0 == null) {
         final Node tn0 = n0 == this.source ?
                              SweepAlgorithm.sourceNodeOf(outer) :
                              SweepAlgorithm.targetNodeOf(outer);
         d0 = this.vertexPatch.isHorizontal() ?
              SweepAlgorithm.graphOf(outer)
                      .getCenterY(tn0) :
              SweepAlgorithm.graphOf(outer)
                      .getCenterX(tn0);
         if (i != 0) {
            d0 = 0.5 * (patch0.getLow() + patch0.getHigh());
         }
      } else
         d0 = 0.5 * (patch0.getLow() + patch0.getHigh());
      double d1 = 0;
      if (patch1 == null) {
         final Node tn1 = n1 == this.source ?
                              SweepAlgorithm.sourceNodeOf(outer) :
                              SweepAlgorithm.targetNodeOf(outer);
         d1 = this.vertexPatch.isHorizontal() ?
              SweepAlgorithm.graphOf(outer)
                      .getCenterY(tn1) :
              SweepAlgorithm.graphOf(outer)
                      .getCenterX(tn1);
         if (i != 0) {
            d1 = 0.5 * (patch1.getLow() + patch1.getHigh());
         }
      } else
         d1 = 0.5 * (patch1.getLow() + patch1.getHigh());
      // Equal keys tie, so the comparator itself sets no order among such edges.
      return d0 > d1 ? 1 : d0 < d1 ? -1 : 0;
   }
}

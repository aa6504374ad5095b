package app.layout.sweep;

import app.graph.*;
import app.layout.GraphLayout;

/**
 * Plain stand-in for the sweep-line algorithm, which is not part of this code. It holds only the
 * state that the helpers of this package read: the graph, the source and target node of the
 * sweep, and the patch of each node.
 */
class SweepAlgorithm {
   /**
    * Opaque flag of the original code. It is always 0.
    */
   static final int flowFlag = 0;

   private final GraphLayout graph;
   private final Node sourceNode;
   private final Node targetNode;
   /**
    * The map starts empty, so every node gives null until a patch is put for it.
    */
   private final EdgeMap patches = new EdgeMap();

   SweepAlgorithm(final GraphLayout graph, final Node sourceNode, final Node targetNode) {
      super();
      this.graph = graph;
      this.sourceNode = sourceNode;
      this.targetNode = targetNode;
   }

   /**
    * The strength of an edge is the distance between the centers of its end nodes, negated when
    * positive is false.
    */
   static double strengthOf(final SweepAlgorithm algorithm, final Edge edge, boolean positive) {
      final double dx = algorithm.graph.getCenterX(edge.target()) - algorithm.graph.getCenterX(edge.source());
      final double dy = algorithm.graph.getCenterY(edge.target()) - algorithm.graph.getCenterY(edge.source());
      // This is the Euclidean distance of the centres: dx 3 and dy 4 give 5, or -5 when positive
      // is false.
      final double length = Math.sqrt(dx * dx + dy * dy);
      return positive ? length : -length;
   }

   /**
    * Map from each node to its patch. Nodes without a patch give null.
    */
   static EdgeMap patchesOf(final SweepAlgorithm algorithm) {
      // The live map is returned, so entries put by one caller are seen by every caller.
      return algorithm.patches;
   }

   static Node sourceNodeOf(final SweepAlgorithm algorithm) {
      return algorithm.sourceNode;
   }

   static Node targetNodeOf(final SweepAlgorithm algorithm) {
      return algorithm.targetNode;
   }

   static GraphLayout graphOf(final SweepAlgorithm algorithm) {
      return algorithm.graph;
   }
}

/*
 * Builds a new edge constraint on each lookup, with first argument 0 and the strength that
 * SweepAlgorithm.strengthOf computes for the edge with flag false.
 */
package app.layout.sweep;

import app.graph.Edge;
import app.layout.EdgeConstraint;
import app.util.DataAdapter;

class NegativeSoaLookup extends DataAdapter {
   private final SweepAlgorithm outer;


   NegativeSoaLookup(final SweepAlgorithm outer) {
      super();
      this.outer = outer;
   }

   public Object get(final Object objectKey) {
      return EdgeConstraint.create(
            (byte) 0,
            SweepAlgorithm.strengthOf(outer, (Edge) objectKey, false));
   }
}

/*
 * An immutable record: the edge, flag and weight are set once in the constructor and only read
 * back, and the edge is typed as a plain Object.
 */
package app.layout.sweep;

/**
 * Candidate edge with its weight and preferred flag.
 */
class EdgeEntry {
   private final Object edge;
   private final boolean preferred;
   private final double weight;

   EdgeEntry(final Object edge, boolean preferred, double weight) {
      super();
      this.edge = edge;
      this.preferred = preferred;
      this.weight = weight;
   }

   public Object getEdge() {
      return edge;
   }

   public boolean isPreferred() {
      return preferred;
   }

   public double getWeight() {
      return weight;
   }
}

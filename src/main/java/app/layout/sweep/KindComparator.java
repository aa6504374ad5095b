/*
 * Compares sweep items by the kind byte of their events, so sorting puts items of equal kind
 * together in the numeric order of the kinds.
 */
package app.layout.sweep;

import app.util.Numbers;

import java.util.Comparator;

class KindComparator implements Comparator {
   private final SweepAlgorithm outer;

   KindComparator(final SweepAlgorithm outer) {
      super();
      this.outer = outer;
   }

   public int compare(Object o1, Object o2) {
      return Numbers.compare(((SweepItem) o1).event.getKind(), ((SweepItem) o2).event.getKind());
   }
}

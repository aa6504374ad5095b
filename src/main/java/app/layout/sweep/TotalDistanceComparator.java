/*
 * Looks up each entry's total distance in the map by its edge on every compare, so smaller
 * distances come first.
 */
package app.layout.sweep;

import app.graph.ValueMap;
import app.util.Numbers;

import java.util.Comparator;

/**
 * Orders entries by total distance, then by their flag, then by descending weight.
 */
class TotalDistanceComparator implements Comparator {
   private final ValueMap totalDistances;
   private final EdgeSorter outer;

   TotalDistanceComparator(final EdgeSorter outer,
                           final ValueMap totalDistances) {
      super();
      this.outer = outer;
      this.totalDistances = totalDistances;
   }

   public int compare(Object o1, Object o2) {
      final EdgeEntry le0 = (EdgeEntry) o1;
      final EdgeEntry le1 = (EdgeEntry) o2;
      int ecmp = Numbers.compare(this.totalDistances.getDouble(le0.getEdge()),
                                                   this.totalDistances.getDouble(le1.getEdge()));
      if (ecmp != 0)
         return ecmp;
      // On a distance tie, the entry that is not preferred sorts first: a preferred le0 against a
      // plain le1 returns 1.
      if (le0.isPreferred() != le1.isPreferred())
         return le1.isPreferred() ? -1 : 1;
      // Negated so heavier entries come first: weights 5 and 2 make le0 sort before le1.
      return -Numbers.compare(le0.getWeight(), le1.getWeight());
   }
}

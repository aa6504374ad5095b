/*
 * Pairs a coordinate with a value and sorts by coordinate alone, so entries with equal coordinates
 * compare as equal whatever their values.
 */
package app.layout.sweep;

import app.table.HashChain;
import app.util.Numbers;

class SweepEntry implements Comparable {
   final double coordinate;
   final double value;

   private SweepEntry(double coordinate,
              double value) {
      super();
      this.coordinate = coordinate;
      this.value = value;
   }

   /**
    * Example: entries (2, 9) and (2, 1) give 0, while (1, 9) sorts before (2, 1).
    */
   public int compareTo(Object o) {
      return Numbers.compare(
            coordinate,
            ((SweepEntry) o).coordinate);
   }

   private static final long stringKey =
                                 HashChain
                                               .combine(-5664745391477318573L,
                                                        -3528181035848980803L,
                                                        null)
                                               .nextValue(233998680019299L);

   /**
    * Renders both fields, for example SweepEntry{coordinate=1.0, value=2.0}.
    */
   public String toString() {
      long key = stringKey ^ 0x701e9286513bL;
      return new StringBuffer()
            .append("SweepEntry{coordinate=")
            .append(coordinate)
            .append(", value=")
            .append(value)
            .append('}')
            .toString();
   }

   SweepEntry(double coordinate, double value, AccessMarker marker) {
      this(coordinate, value);
   }
}

/*
 * Orders edge segments by a rank of their owning edge: a segment whose start y is at least its end
 * y reads forwardRanks, any other reads backwardRanks, and both arrays are indexed by the owner's
 * index.
 */
package app.layout.sweep;

import app.geom.LineSegment;
import app.util.Numbers;

import java.util.Comparator;

class QuadrantComparator implements Comparator {
   private final SideAssigner outer;

   QuadrantComparator(final SideAssigner outer) {
      super();
      this.outer = outer;
   }

   public int compare(Object o1, Object o2) {
      final EdgeSegment segment1 = (EdgeSegment) o1;
      final LineSegment line1 = segment1.getLine();
      // Horizontal segments, with equal start and end y, count as rising and so use forwardRanks.
      final boolean rising1 = line1.getStart().getY() >= line1.getEnd().getY();
      final EdgeSegment segment2 = (EdgeSegment) o2;
      final LineSegment line2 = segment2.getLine();
      final boolean rising2 = line2.getStart().getY() >= line2.getEnd().getY();
      return Numbers.compare(
            rising1 ?
                  SideAssigner.forwardRanks(outer)[EdgeSegment.ownerOf(segment1).getIndex()] :
                  SideAssigner.backwardRanks(outer)[EdgeSegment.ownerOf(segment1).getIndex()],
            rising2 ?
                  SideAssigner.forwardRanks(outer)[EdgeSegment.ownerOf(segment2).getIndex()] :
                  SideAssigner.backwardRanks(outer)[EdgeSegment.ownerOf(segment2).getIndex()]);
   }
}

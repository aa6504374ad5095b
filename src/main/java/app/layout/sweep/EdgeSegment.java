/*
 * Pairs a line segment with the edge that owns it; the line is read through its getter, the owner
 * only through the static ownerOf.
 */
package app.layout.sweep;

import app.geom.LineSegment;
import app.graph.*;

/**
 * A segment of the path of an edge.
 */
class EdgeSegment {
   private final Edge owner;
   private final LineSegment line;

   EdgeSegment(final Edge owner, final LineSegment line) {
      super();
      this.owner = owner;
      this.line = line;
   }

   public LineSegment getLine() {
      return line;
   }

   static Edge ownerOf(final EdgeSegment segment) {
      return segment.owner;
   }
}

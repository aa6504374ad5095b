package polyline.router;

import java.util.ArrayList;

/**
 * One candidate route: the path nodes, its cost, bend count, segments and a flag.
 */
class RouteCandidate
{
   int bendCount;
   int primaryCost;
   boolean flagged;
   final PathNode[] pathNodes;
   final ArrayList segments;

   RouteCandidate(PathNode[] pathNodes, int pathCost, int bendCount, boolean flagged, ArrayList segments) {
      this.pathNodes = pathNodes;
      this.bendCount = bendCount;
      this.flagged = flagged;
      this.segments = segments;
      this.primaryCost = pathCost;
   }

   /**
    * Compares by primary cost first, then bend count, then fewer segments. A lower cost or fewer
    * bends rank as better. For example, cost 3 beats cost 5; at equal cost and bends, 2 segments
    * beat 4.
    */
   public boolean isBetterThan(RouteCandidate other) {
      if(this.primaryCost < other.primaryCost) {
         return true;
      } else if(this.primaryCost > other.primaryCost) {
         return false;
      } else if(this.bendCount < other.bendCount) {
         return true;
      } else if(this.bendCount > other.bendCount) {
         return false;
      } else {
         return this.segments.size() < other.segments.size();
      }
   }

   /**
    * True as soon as any segment is active. No segments gives false.
    */
   public boolean hasAnyFlag() {
      for(int i = 0; i < this.segments.size(); ++i) {
         BendCandidate candidate = (BendCandidate)this.segments.get(i);
         if(candidate.isActive()) {
            return true;
         }
      }

      return false;
   }

   public boolean isFlagged() {
      return this.flagged;
   }
}

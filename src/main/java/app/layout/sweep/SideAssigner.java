package app.layout.sweep;

/**
 * Side assignment of edge segments: the rank of each edge, by edge index, for segments that run
 * forward and for segments that run backward.
 */
class SideAssigner {
   private final int[] forwardRanks;
   private final int[] backwardRanks;

   /**
    * The arrays are kept as they are passed, not copied, so the caller's later changes show
    * through the accessors.
    */
   SideAssigner(final int[] forwardRanks, final int[] backwardRanks) {
      super();
      this.forwardRanks = forwardRanks;
      this.backwardRanks = backwardRanks;
   }

   static int[] forwardRanks(final SideAssigner assigner) {
      return assigner.forwardRanks;
   }

   static int[] backwardRanks(final SideAssigner assigner) {
      return assigner.backwardRanks;
   }
}

/*
 * Describes one graph object for a sweep: an interval between a low and a high bound, whether each
 * end is inclusive, a half width, an origin, lead and trail limits, a computed value and a
 * selection flag. create normalizes its input so that lowBound never exceeds highBound, and it
 * folds the two inclusive flags into one kind byte; the constructor derives the initial selection
 * from that kind. Bounds, origin, width and kind are fixed, while value, lead, trail and selection
 * change through setters.
 */
package app.layout.sweep;

/**
 * Sweep event for a graph object.
 */
class SweepEvent {
   static final byte KIND_BOTH = 0;
   static final byte KIND_SECOND = 2;
   static final byte KIND_FIRST = 1;
   static final byte KIND_NONE = 3;

   private final Object item;
   private final double lowBound;
   private final double highBound;
   /**
    * Starts as NaN and stays so until setValue is called.
    */
   private double value;
   /**
    * Half of the width given to create; for example, width 8 gives 4.
    */
   final double halfWidth;
   private final double origin;
   private double lead;
   private double trail;
   /**
    * The kind is named by which ends are inclusive after ordering: KIND_SECOND when only the low
    * end is, KIND_FIRST when only the high end is.
    */
   private final byte kind;
   private boolean selected;

   private SweepEvent(final Object item,
                      double width,
                      double origin,
                      double low,
                      double high,
                      byte kind,
                      double lead,
                      double trail) {
      int i = SweepAlgorithm.flowFlag;
      this.setLead(lead);
      this.setTrail(trail);
      this.halfWidth = width * .5;
      this.origin = origin;
      this.item = item;
      this.setValue(Double.NaN);
      this.kind = kind;
      this.lowBound = low;
      this.highBound = high;
      // events with both or no inclusive ends start unselected
      switch (kind) {
         case KIND_BOTH:
         case KIND_NONE:
            this.setSelected(false);
            if (i != 0) {
               break;
            }
            return;
         case KIND_FIRST:
         // An event with one inclusive end falls out of the switch and is selected below.
         case KIND_SECOND:
            break;
         default:
            this.setSelected(true);
            return;
      }
      this.setSelected(true);
   }

   public byte getKind() {
      return this.kind;
   }

   /**
    * Creates sweep event.
    *
    * @param item   graph object.
    * @param width  width of object.
    * @param origin origin of object.
    * @param top    top coordinate
    * @param topIn  inclusive top edge?
    * @param bot    bottom coordinate
    * @param botIn  inclusive bottom edge?
    */
   static SweepEvent create(Object item,
                            double width,
                            double origin,
                            double top,
                            boolean topIn,
                            double bot,
                            boolean botIn) {
      // Without explicit limits, the lead and trail span all finite doubles.
      return create(item, width, origin, top, topIn, bot, botIn, -Double.MAX_VALUE, Double.MAX_VALUE);
   }

   static SweepEvent create(final Object item,
                            double width,
                            double origin,
                            double top,
                            boolean topIn,
                            double bot,
                            boolean botIn,
                            double lead,
                            double trail) {
      // Example: top 8 inclusive and bot 2 exclusive swap to low 2 and high 8; botIn false with
      // topIn true gives KIND_FIRST, the same as the unswapped case of top 2 exclusive and bot 8
      // inclusive.
      if (top > bot)
         return new SweepEvent(item,
                               width,
                               origin,
                               bot,
                               top,
                               botIn ?
                                     (topIn ? KIND_BOTH : KIND_SECOND) :
                                     (topIn ? KIND_FIRST : KIND_NONE),
                               lead,
                               trail);
      return new SweepEvent(item,
                            width,
                            origin,
                            top,
                            bot,
                            topIn ?
                                  (botIn ? KIND_BOTH : KIND_SECOND) :
                                  (botIn ? KIND_FIRST : KIND_NONE),
                            lead,
                            trail);
   }

   public boolean isSelected() {
      return selected;
   }

   public Object getItem() {
      return item;
   }

   public double getValue() {
      return value;
   }

   public void setValue(double value) {
      this.value = value;
   }

   public double getLead() {
      return lead;
   }

   public void setLead(double lead) {
      this.lead = lead;
   }

   public double getTrail() {
      return trail;
   }

   public void setTrail(double trail) {
      this.trail = trail;
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
   }

   /**
    * Static readers of the raw fields for classes that hold an event.
    */
   static byte peekKind(final SweepEvent sweepEvent) {
      return sweepEvent.kind;
   }

   static double peekHigh(final SweepEvent sweepEvent) {
      return sweepEvent.highBound;
   }

   static double peekLow(final SweepEvent sweepEvent) {
      return sweepEvent.lowBound;
   }

   static double peekValue(final SweepEvent sweepEvent) {
      return sweepEvent.value;
   }

   static double peekOrigin(final SweepEvent sweepEvent) {
      return sweepEvent.origin;
   }
}

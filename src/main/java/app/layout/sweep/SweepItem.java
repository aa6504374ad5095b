package app.layout.sweep;

/**
 * Item being swept, with its event.
 */
class SweepItem {
   /**
    * The event is fixed at construction and can be read inside the package; it may be null.
    */
   final SweepEvent event;

   SweepItem(final SweepEvent event) {
      super();
      this.event = event;
   }
}

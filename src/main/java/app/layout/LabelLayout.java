package app.layout;

import app.geom.Rect;

/**
 * Geometry of a node label: its box.
 */
public class LabelLayout {
   private final Rect box;

   public LabelLayout(final Rect box) {
      super();
      this.box = box;
   }

   public Rect getBox() {
      return box;
   }
}

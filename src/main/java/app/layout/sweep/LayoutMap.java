/*
 * A hash-map data provider keyed by line segments: register stores or replaces a value, get
 * returns null for unknown keys, and accepts admits only LineSegment objects.
 */
package app.layout.sweep;

import app.geom.LineSegment;
import app.util.DataAdapter;

import java.util.HashMap;

class LayoutMap extends DataAdapter {
   private HashMap values;

   public LayoutMap() {
      super();
      this.values = new HashMap();
   }

   public boolean accepts(final Object o) {
      if (o instanceof LineSegment)
         return true;
      return false;
   }

   public Object get(final Object objectKey) {
      return values.get(objectKey);
   }

   public void register(final LineSegment key,
              final Object value) {
      values.put(key, value);
   }

}

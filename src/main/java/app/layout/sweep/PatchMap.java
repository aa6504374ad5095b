/*
 * A hash-map data provider keyed by patches: register stores or replaces a value, get returns null
 * for unknown keys, and accepts admits only Patch objects.
 */
package app.layout.sweep;

import app.util.DataAdapter;

import java.util.HashMap;

class PatchMap extends DataAdapter {
   private HashMap values;

   public PatchMap() {
      super();
      this.values = new HashMap();
   }

   public boolean accepts(final Object o) {
      if (o instanceof Patch)
         return true;
      return false;
   }

   public Object get(final Object objectKey) {
      return values.get(objectKey);
   }

   public void register(final Patch key,
              final Object value) {
      values.put(key, value);
   }

}

/*
 * A hash-map data provider keyed by NodeInstance objects: register stores or replaces a value, get
 * returns null for unknown keys, and accepts admits only NodeInstance keys.
 */
package app.layout.sweep;

import app.util.DataAdapter;

import java.util.HashMap;

class NodeInstanceMap extends DataAdapter {
   private HashMap values;

   public NodeInstanceMap() {
      super();
      this.values = new HashMap();
   }

   public boolean accepts(final Object o) {
      if (o instanceof NodeInstance)
         return true;
      return false;
   }

   public Object get(final Object objectKey) {
      return values.get(objectKey);
   }

   public void register(final NodeInstance key,
                        final Object value) {
      values.put(key, value);
   }

}

/*
 * A hash-map data provider keyed by nodes: register stores or replaces the value for a node, get
 * returns null for a node never registered, and accepts admits only Node keys.
 */
package app.layout.sweep;

import app.graph.Node;
import app.util.DataAdapter;

import java.util.HashMap;

class EdgeMap extends DataAdapter {
   private HashMap values;

   public EdgeMap() {
      super();
      this.values = new HashMap();
   }

   public boolean accepts(final Object o) {
      if (o instanceof Node)
         return true;
      return false;
   }

   public Object get(final Object objectKey) {
      return values.get(objectKey);
   }

   public void register(final Node key,
                        final Object value) {
      values.put(key, value);
   }

}

/*
 * Boolean filter that is true for any Edge and false for every other key, null included.
 */
package app.layout.sweep;

import app.graph.Edge;
import app.util.DataAdapter;

class EdgeTypeFilter extends DataAdapter {
   private final SideAssigner outer;

   EdgeTypeFilter(SideAssigner outer) {
      super();
      this.outer = outer;
   }

   public boolean getBool(Object objectKey) {
      if (objectKey instanceof Edge)
         return true;
      return false;
   }
}

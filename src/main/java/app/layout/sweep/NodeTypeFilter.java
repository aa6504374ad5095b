package app.layout.sweep;

import app.graph.Edge;
import app.util.DataAdapter;

class NodeTypeFilter extends DataAdapter {
   private final SideAssigner outer;

   NodeTypeFilter(SideAssigner outer) {
      super();
      this.outer = outer;
   }

   /**
    * Accepts any Edge and rejects every other key, including null.
    */
   public boolean getBool(Object objectKey) {
      if (objectKey instanceof Edge)
         return true;
      return false;
   }
}

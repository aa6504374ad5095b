/*
 * Flags nodes of degree one; any other key, including edges and null, reads as false through both
 * the boolean and the object lookup.
 */
package app.layout.sweep;

import app.graph.Node;
import app.util.DataAdapter;

class BusNodeFilter extends DataAdapter {
   private final BusLayout outer;

   BusNodeFilter(BusLayout outer) {
      super();
      this.outer = outer;
   }

   public Object get(Object objectKey) {
      return getBool(objectKey) ?
             Boolean.TRUE :
             Boolean.FALSE;
   }

   public boolean getBool(Object objectKey) {
      return objectKey instanceof Node &&
             (((Node) objectKey).degree() == 1);
   }
}

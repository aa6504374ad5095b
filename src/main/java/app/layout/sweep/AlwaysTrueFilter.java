/*
 * A data provider whose boolean lookup accepts every key, whatever its type, including null.
 */
package app.layout.sweep;

import app.util.DataAdapter;

class AlwaysTrueFilter extends DataAdapter {
   private final SelectionStage outer;


   AlwaysTrueFilter(final SelectionStage outer) {
      super();
      this.outer = outer;
   }

   public boolean getBool(Object objectKey) {
      return true;
   }

}

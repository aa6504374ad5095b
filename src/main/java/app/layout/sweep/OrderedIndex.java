package app.layout.sweep;

import app.graph.CellList;
import app.graph.ListCell;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Map from objects to their cells in an ordered list.
 * Removing an object from the map also removes its cell from the list, so
 * the iterator yields only the objects that are in the map.
 */
class OrderedIndex {
   final Map index = new HashMap();
   final CellList ordered = new CellList();


   void clear() {
      index.clear();
      ordered.clear();
   }

   /**
    * Adding a value that is already present does nothing, so it keeps its first position and the
    * list never holds duplicates.
    */
   void add(final Object value) {
      if (!index.containsKey(value)) {
         final ListCell cur = ordered.append(value);
         index.put(value, cur);
      }
   }

   /**
    * Items not in the map are ignored.
    */
   void remove(final Object item) {
      if (index.containsKey(item)) {
         final ListCell cell = (ListCell) index.remove(item);
         ordered.removeCell(cell);
      }
   }

   Iterator iterator() {
      return ordered.iterator();
   }

   boolean isEmpty() {
      return index.isEmpty();
   }
}

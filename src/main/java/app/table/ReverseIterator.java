/*
 * Walks a list from its last element to its first; removal is not supported.
 */
package app.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator.
 * Runs from last to first.
 */
final class ReverseIterator implements Iterator {
  private final ArrayList items;
  private int index;
  
  ReverseIterator(final ArrayList comps) {
    this.items = comps;
    // Starts at the last index; for an empty list this is -1, so hasNext returns false at once.
    this.index = items.size() - 1;
  }
  
  public boolean hasNext() {
    return index > -1;
  }
  
  public Object next() {
    try {
      return items.get(index--);
    } catch (final IndexOutOfBoundsException impossible) {
      // hasNext returns false
      throw new NoSuchElementException();
    }
  }
  
  public void remove() {
    throw new UnsupportedOperationException();
  }
}

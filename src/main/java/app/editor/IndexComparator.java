package app.editor;

import app.util.Numbers;

import java.util.Comparator;

/**
 * The index comparator orders objects by their index in the item list of
 * a static item editor.
 */
class IndexComparator implements Comparator {
  private final StaticItemEditor owner;
  
  /**
   * Creates an index comparator for the given static item editor.
   * 
   * @param o The static item editor.
   */
  IndexComparator(final StaticItemEditor o) {
    this.owner = o;
  }
  
  /**
   * Compares the two objects by their index in the owner's item list.
   * 
   * @param o0 The first object to compare.
   * @param o1 The second object to compare.
   */
  public int compare(final Object o0, 
                     final Object o1) {
    // Each call searches the owner's item list twice, once per argument. Objects missing from the
    // list get index -1 from indexOf and so sort before every listed item.
    return Numbers.compare(
      StaticItemEditor.getItems(owner).indexOf(o0), 
      StaticItemEditor.getItems(owner).indexOf(o1));
  }
}

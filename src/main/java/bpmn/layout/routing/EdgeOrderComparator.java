/*
 * Orders two OrderedItem objects ascending by their order field, and returns 0 for the identical
 * object before casting; the layouter is only stored.
 */
package bpmn.layout.routing;

import app.util.Numbers;

import java.util.Comparator;

/**
 * Compares items by their order value.
 */
class EdgeOrderComparator implements Comparator {

  EdgeOrderComparator(RouteLayouter layouter) {
    this.layouter = layouter;
  }

  public int compare(Object o1, Object o2) {
    if (o1 == o2) return 0;
    OrderedItem i1 = (OrderedItem)o1;
    OrderedItem i2 = (OrderedItem)o2;
    return Numbers.compare(i1.order, i2.order);
  }

  private final RouteLayouter layouter;
}

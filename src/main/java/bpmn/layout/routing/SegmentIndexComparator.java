/*
 * Orders nodes by the value indices holds at each node's index. A negative value v is first mapped
 * to -(v + 1), so -1 and 0 compare equal, as do -3 and 2.
 */
package bpmn.layout.routing;

import app.graph.Node;
import app.util.Numbers;

import java.util.Comparator;

final class SegmentIndexComparator implements Comparator {
  final int[] indices;

  SegmentIndexComparator(int[] indices) {
    this.indices = indices;
  }

  public int compare(Object o1, Object o2) {
    int a = indices[((Node)o1).getIndex()];
    int b = indices[((Node)o2).getIndex()];
    // negative entries stand for -(index + 1)
    if (a < 0) {
      a = -(a + 1);
    }
    if (b < 0) {
      b = -(b + 1);
    }
    return Numbers.compare(a, b);
  }
}

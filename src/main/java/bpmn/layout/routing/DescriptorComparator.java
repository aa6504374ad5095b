package bpmn.layout.routing;

import java.util.Comparator;
import java.util.Map;

/**
 * Compares objects by the comparable values that the descriptor map holds for them.
 */
class DescriptorComparator implements Comparator {

  DescriptorComparator(EdgeRouter router, Map map) {
    this.router = router;
    this.descriptorMap = map;
  }

  public int compare(Object o1, Object o2) {
    Comparable d1 = (Comparable)descriptorMap.get(o1);
    Comparable d2 = (Comparable)descriptorMap.get(o2);
    // Both objects need a non-null Comparable in the map; a missing entry throws
    // NullPointerException.
    return d1.compareTo(d2);
  }

  private final EdgeRouter router;
  private final Map descriptorMap;
}

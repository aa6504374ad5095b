package app.table;

import app.graph.Node;
import app.util.Numbers;

/**
 * A path candidate describes a distance and target Node.
 * Pathcandidates are comparable according to their distance.
 * 
 */
class PathCandidate implements Comparable {
  final double cost;
  final Node target;
  final boolean reversed;
  final double weight, offset;

  public PathCandidate(final double dist, final Node target, final boolean reversed, final double weight, final double offset) {
    this.cost = dist;
    this.target = target;
    this.reversed = reversed;
    this.weight = weight;
    this.offset = offset;
  }

  /**
   * Compares this Pathcandidate to the given Pathcandidate according to their distance.
   * @param o
   * @return
   */
  public int compareTo(final Object o) {
    final PathCandidate pcnd = (PathCandidate) o;
    // Cost decides first; lower cost sorts earlier.
    final int dc = Numbers.compare(cost, pcnd.cost);
    if(dc != 0) {
      return dc;
    } else if(reversed != pcnd.reversed) {
      // on equal distance, reversed candidates come last
      return reversed ? 1 : -1;
    } else return 0;
  }
}

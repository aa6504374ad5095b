package app.layout.sweep;

/**
 * Orders candidate edges, the owner of the total distance comparator. Its work is not part of this
 * code.
 */
class EdgeSorter {
}

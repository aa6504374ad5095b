package app.layout.sweep;

/**
 * Doubly linked list of ListNodes, the owner named by each node. Its work is not part of this code.
 */
class SweepList {
}

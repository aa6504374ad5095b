package app.layout.sweep;

/**
 * One instance of a node, used as a key.
 */
class NodeInstance {
}

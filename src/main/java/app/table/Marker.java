package app.table;

/**
 * Parameter type of the {@link NodeFactory} constructor; its value is never read.
 */
final class Marker {
}

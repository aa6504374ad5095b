package app.table;

/**
 * Parameter type of package constructors; its value is never read.
 */
final class ConstructorMarker {
}

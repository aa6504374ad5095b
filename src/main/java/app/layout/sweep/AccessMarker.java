package app.layout.sweep;

/**
 * Marker type of package-private constructors. Callers pass null.
 */
class AccessMarker {
}

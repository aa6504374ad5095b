package app.table;

/**
 * Empty marker class.
 */
class PackageMarker {}

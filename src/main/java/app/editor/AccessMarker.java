package app.editor;

/**
 * Marks the package constructors that stand in for private ones.
 */
final class AccessMarker {

    /**
     * Only this class can make an instance, so holding one shows the marker came from here.
     */
    private AccessMarker() {
    }
}

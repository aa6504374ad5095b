package app.editor;

/**
 * A source of localized strings. It keeps the application's shared one.
 */
public abstract class StringSource implements ItemEditorContext {

    private static LocalizedStrings shared;

    /**
     * Returns the application's shared string source, created empty on first use.
     */
    static synchronized LocalizedStrings getShared() {
        // Synchronized so that concurrent first calls create only one shared instance.
        if (shared == null) {
            shared = new LocalizedStrings();
        }
        return shared;
    }
}

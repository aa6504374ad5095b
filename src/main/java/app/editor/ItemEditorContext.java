package app.editor;

/**
 * Gives the localized strings of editors.
 */
public interface ItemEditorContext {

    /**
     * Returns the string for the key.
     */
    String getString(String key);
}

package app.editor;

/**
*   Registry of Listeners.
*/
public interface ListenerRegistry {

    /**
     * Remove a listener.
     */
    void removeListener(EditorListener listener);

    /**
     * Add a listener.
     */
    void addListener(EditorListener listener);

}

package app.editor;

import java.util.Map;

/**
 * Binds an editor to a context, with attributes.
 */
public interface EditorBinder {

    /**
     * The attributes are passed as given; their keys depend on the binder.
     */
    void bind(EditorContext context, ItemEditor editor, Map attributes);
}

package app.editor;

import java.util.List;

/**
 * A model of options, which knows the editor views built for it.
 */
public interface EditorModel {

    /**
     * Registers a listener that hears each editor view bound to the model.
     */
    void addModelListener(ModelListener l);

    /**
     * Returns the option with the name, or null.
     */
    EditorContext lookup(String name);

    /**
     * Returns the root nodes of the editor views bound to the model.
     */
    List getRoots();
}

package app.editor;

import java.beans.PropertyChangeListener;

/**
 * An item that reports the changes of its named properties, with itself as the event source.
 */
public interface PropertyHost {

    /**
     * Listens to one named property only; events name this item as their source.
     */
    void addListener(String property, PropertyChangeListener l);

    void removeListener(String property, PropertyChangeListener l);
}

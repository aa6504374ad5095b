package app.editor;

import java.beans.PropertyChangeListener;

/**
 * An object that reports property changes, to all listeners or to those of one property.
 */
public interface PropertyObservable {

    void addPropertyChangeListener(PropertyChangeListener l);

    void removePropertyChangeListener(PropertyChangeListener l);

    /**
     * A named listener hears only changes of that property; an unnamed one hears every change.
     */
    void addNamedPropertyChangeListener(String propName, PropertyChangeListener l);

    void removeNamedPropertyChangeListener(String propName, PropertyChangeListener l);
}

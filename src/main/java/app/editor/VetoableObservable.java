package app.editor;

import java.beans.VetoableChangeListener;

/**
 * An object whose property changes can be vetoed by its veto listeners before they happen.
 */
public interface VetoableObservable {

    void addVetoableChangeListener(VetoableChangeListener l);

    void removeVetoableChangeListener(VetoableChangeListener l);

    /**
     * A named veto listener sees only that property; throwing PropertyVetoException stops the
     * change before it happens.
     */
    void addNamedVetoableChangeListener(String propName, VetoableChangeListener l);

    void removeNamedVetoableChangeListener(String propName, VetoableChangeListener l);
}
